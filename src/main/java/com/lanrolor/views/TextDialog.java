/*
 * An alert dialog with a message and positive and negative buttons whose clicks are forwarded as
 * View clicks.
 */
package com.lanrolor.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 带确定、取消两个按钮的文字对话框；按钮回调收到被点的按钮，点后对话框关闭。
 */
public class TextDialog extends AlertDialog {

    public TextDialog(Context context, String message, String positive, final View.OnClickListener positiveListener,
                      String negative, final View.OnClickListener negativeListener) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, positive, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (positiveListener != null) {
                    // getButton(which) hands the View listener the Button that was pressed; a null
                    // listener just lets the dialog close.
                    positiveListener.onClick(getButton(which));
                }
            }
        });
        // Null or empty button text leaves that button hidden, since AlertDialog shows only
        // buttons with text.
        setButton(BUTTON_NEGATIVE, negative, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (negativeListener != null) {
                    negativeListener.onClick(getButton(which));
                }
            }
        });
    }
}
