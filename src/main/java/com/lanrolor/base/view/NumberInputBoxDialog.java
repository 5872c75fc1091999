/*
 * Decimal variant of the quantity dialog: on confirm, the text runs through clamp and is written
 * back, then the EditText is handed to the caller. The bounds are floats and default to 0 and
 * Float.MAX_VALUE.
 */
package com.lanrolor.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * 数量输入框：可输入小数，确定时数量限制在最小、最大值之间，再交给调用方。
 */
public class NumberInputBoxDialog extends AlertDialog {
    private final EditText mEditText;
    private float mMinNum = 0f;
    private float mMaxNum = Float.MAX_VALUE;

    public interface OnPublicInputBoxClickListener {
        void inputTextContent(EditText editText);
    }

    public NumberInputBoxDialog(Context context, String num, final OnPublicInputBoxClickListener listener) {
        super(context);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEditText.setText(num);
        // Puts the cursor after the preset text so typing appends to it.
        mEditText.setSelection(mEditText.getText().length());
        setView(mEditText);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mEditText.setText(clamp(mEditText.getText().toString()));
                if (listener != null) {
                    listener.inputTextContent(mEditText);
                }
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    public void setMinNum(float minNum) {
        mMinNum = minNum;
    }

    public void setMaxNum(float maxNum) {
        mMaxNum = maxNum;
    }

    /** 空输入为最小值，非数字的输入保持原样，数字限制到 [最小值, 最大值] */
    String clamp(String text) {
        if (text.trim().isEmpty()) {
            return trim(mMinNum);
        }
        try {
            // Numbers within range come back as the original text, so "03.50" stays "03.50". With
            // max 10, "12.5" becomes "10".
            float value = Float.parseFloat(text);
            if (value < mMinNum) {
                return trim(mMinNum);
            }
            if (value > mMaxNum) {
                return trim(mMaxNum);
            }
        } catch (NumberFormatException e) {
            // Text such as "." or "-" fails to parse and is returned unchanged.
            return text;
        }
        return text;
    }

    private static String trim(float value) {
        // Whole values print without a fraction: 5f gives "5" and 2.5f gives "2.5". The default
        // max is too large for a long, so the cast saturates, the comparison fails and the value
        // prints in float form.
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
