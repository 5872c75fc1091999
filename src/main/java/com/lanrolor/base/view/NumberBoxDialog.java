/*
 * Shows an AlertDialog with an integer field and a tips line below it. On confirm, the typed
 * number is clamped to [mMinNum, mMaxNum] and written back into the field. The EditText itself is
 * then passed to the caller, who reads the final text from it. The bounds, hint, tips and button
 * label can be set at any time before confirm, because the click handler reads the fields then.
 */
package com.lanrolor.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 整数数量输入框：带提示文字，确定时数量限制在最小、最大值之间，再交给调用方。
 */
public class NumberBoxDialog extends AlertDialog {
    private final EditText mEditText;
    private final TextView mTips;
    private int mMinNum = 0;
    private int mMaxNum = Integer.MAX_VALUE;
    /**
     * Kept so setPositiveText can relabel the button without losing this handler.
     */
    private final OnClickListener mPositiveListener;

    public interface OnPublicInputBoxClickListener {
        void inputTextContent(EditText editText);
    }

    public NumberBoxDialog(Context context, String num, final OnPublicInputBoxClickListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setText(num);
        mTips = new TextView(context);
        layout.addView(mEditText);
        layout.addView(mTips);
        setView(layout);
        mPositiveListener = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Text too long for an int, such as "99999999999", throws here and is then
                    // left as typed, since it is not blank.
                    int value = Integer.parseInt(mEditText.getText().toString());
                    // With min 1 and max 99, "150" becomes "99" and "0" becomes "1".
                    mEditText.setText(String.valueOf(Math.max(mMinNum, Math.min(mMaxNum, value))));
                } catch (NumberFormatException e) {
                    // empty text is the minimum; other text is left as typed for the caller to check
                    if (mEditText.getText().toString().trim().isEmpty()) {
                        mEditText.setText(String.valueOf(mMinNum));
                    }
                }
                if (listener != null) {
                    listener.inputTextContent(mEditText);
                }
            }
        };
        setButton(BUTTON_POSITIVE, "确定", mPositiveListener);
        // A null listener still lets the cancel button dismiss the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    public void setMinNum(Integer minNum) {
        mMinNum = minNum;
    }

    public void setMaxNum(Integer maxNum) {
        mMaxNum = maxNum;
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setTipsText(String tips) {
        mTips.setText(tips);
    }

    public void setPositiveText(String text) {
        setButton(BUTTON_POSITIVE, text, mPositiveListener);
    }
}
