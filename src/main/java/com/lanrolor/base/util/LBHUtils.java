/*
 * Builds text with one colored range that can be clicked.
 */
package com.lanrolor.base.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字样式工具。
 */
public class LBHUtils {

    /** [start, end) 之间的文字着色并可点击，点击时回调 listener */
    public static SpannableString getColorString(String text, int start, int end, final int color,
                                                 final View.OnClickListener listener) {
        SpannableString spannable = new SpannableString(text);
        // start and end must lie within text or setSpan throws; clicks reach the span only when
        // the TextView showing it uses a LinkMovementMethod, and a null listener leaves the range
        // colored but inert.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look of ClickableSpan with the given color and no
                // underline.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
