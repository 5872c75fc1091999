/*
 * Reports the display's width and height in pixels, read from the context's display metrics on
 * every call.
 */
package com.lanrolor.ui.datatime;

import android.content.Context;

/**
 * 屏幕尺寸（px）。
 */
public class ScreenInfo {
    private final Context mContext;

    public ScreenInfo(Context context) {
        mContext = context;
    }

    public int getWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }
}
