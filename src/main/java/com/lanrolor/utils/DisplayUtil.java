/*
 * Converts dp to pixels and reads the screen width.
 */
package com.lanrolor.utils;

import android.content.Context;

/**
 * 屏幕尺寸与 dp/px 换算。
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds before the cast truncates: 10 dp at density 1.5 gives 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
