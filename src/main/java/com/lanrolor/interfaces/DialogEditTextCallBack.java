/*
 * Callback interface that hands a click handler the DialogInterface and a String.
 */
package com.lanrolor.interfaces;

import android.content.DialogInterface;

public interface DialogEditTextCallBack {
	void onClick(DialogInterface dialog, String editString);
}
