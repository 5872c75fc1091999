/*
 * Draws five rows of adapter text centred on the current item and turns vertical drags into item
 * changes. Drag distance builds up in mDragged and is turned into whole steps of one row height.
 * setCurrentItem then checks the index, notifies listeners and redraws. Row height is the larger
 * of the configured height and 1.5 times TEXT_SIZE, and the view asks for five rows of it.
 */
package com.lanrolor.ui.datatime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直显示几项，中间一项为当前项；上下拖动切换当前项。
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    /** 文字大小（px） */
    public int TEXT_SIZE = 36;
    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private int mItemHeight = 60;
    private int mWidth;
    private float mLastY;
    private float mDragged;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // Resets to the first item without notifying listeners.
        mCurrentItem = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** 越界的位置被忽略；改变时通知监听者 */
    public void setCurrentItem(int index) {
        // With no adapter, or an unchanged or out-of-range index, state and listeners are left
        // untouched.
        if (mAdapter == null || index < 0 || index >= mAdapter.getItemsCount() || index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    /** 每项的宽和高（px） */
    public void setWidthHeight(int width, int height) {
        mWidth = width;
        mItemHeight = Math.max(1, height);
        requestLayout();
    }

    /** 每项的高：不小于文字的高 */
    private int itemHeight() {
        // With the defaults, 36 * 3 / 2 = 54 is below 60, so rows are 60 px and the view asks for
        // 300 px.
        return Math.max(mItemHeight, TEXT_SIZE * 3 / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mWidth > 0 ? mWidth : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null) {
            return;
        }
        mPaint.setTextSize(TEXT_SIZE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        int center = getHeight() / 2;
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            String text = mAdapter.getItem(mCurrentItem + offset);
            // Rows above the first item or below the last one come back null and are left blank.
            if (text == null) {
                continue;
            }
            mPaint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            // Adding a third of the text size lowers the baseline so the glyphs sit roughly
            // centred on the row.
            canvas.drawText(text, getWidth() / 2f, center + offset * itemHeight() + TEXT_SIZE / 3f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDragged = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes this positive, which advances to later items.
                mDragged += mLastY - event.getY();
                mLastY = event.getY();
                // Truncation keeps the remainder: with 60 px rows, a 130 px drag gives 2 steps and
                // leaves 10 px toward the next one.
                int steps = (int) (mDragged / itemHeight());
                if (steps != 0 && mAdapter != null) {
                    mDragged -= steps * itemHeight();
                    // Clamped to the first and last item, so a long drag past either end stops
                    // there.
                    setCurrentItem(Math.max(0, Math.min(mAdapter.getItemsCount() - 1, mCurrentItem + steps)));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
