/*
 * An EditText subclass that adds no behaviour; both constructors, including the inflation one,
 * pass straight to EditText.
 */
package com.lanrolor.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 购物车中的数量框。
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
