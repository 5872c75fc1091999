/*
 * An EditText that, once setDrawable(true) is called, clears its text when a touch is released
 * over the right compound drawable. Other touches behave normally.
 */
package com.lanrolor.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 输入框：开启图标时，点击右侧图标清空内容。
 */
public class ExtEditText extends EditText {
    private boolean mDrawable;

    public ExtEditText(Context context) {
        super(context);
    }

    public ExtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 是否启用图标（标题栏显示为标题时关闭，作搜索框时开启） */
    public void setDrawable(boolean drawable) {
        mDrawable = drawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the compound drawables is the right-hand one.
        Drawable right = getCompoundDrawables()[2];
        if (mDrawable && right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - right.getIntrinsicWidth()) {
            setText("");
            // Consuming the event keeps the normal tap handling from running.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
