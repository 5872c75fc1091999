package com.lanrolor.base.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数量输入限制：最多两位小数，且不超过最大值；不合规的输入被丢弃。
 */
public class EditInputFilter implements InputFilter {
    private final double mMaxValue;

    public EditInputFilter(double maxValue) {
        mMaxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit: with dest "12.3", the cursor at the end
        // and "4" typed, result is "12.34".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Returning null keeps the edit, so the field can always be cleared.
        if (result.isEmpty()) {
            return null;
        }
        // Returning "" drops the typed text; "12.345" fails here, while a lone "." passes and then
        // throws in parseDouble, so it is accepted below.
        if (!result.matches("\\d*(\\.\\d{0,2})?")) {
            return "";
        }
        try {
            // With a maximum of 99, "100" parses to 100 and is dropped, while "99" is kept.
            return Double.parseDouble(result) > mMaxValue ? "" : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
