/*
 * An alert dialog with a message and one positive button whose click is forwarded to a View
 * listener.
 */
package com.lanrolor.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 只有一个按钮的文字对话框；按钮回调收到被点的按钮。
 */
public class TextOneButtonDialog extends AlertDialog {

    public TextOneButtonDialog(Context context, String message, String button, final View.OnClickListener listener) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, button, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // The listener receives the pressed Button itself; with no listener the click
                    // only closes the dialog.
                    listener.onClick(getButton(which));
                }
            }
        });
    }
}
