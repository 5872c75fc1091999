/*
 * Draws a 3×3 grid of dots over a square area sized by the shorter side, and turns one finger
 * stroke into a key string. Touch events add each newly hit dot number to mChoose, and onDraw
 * reads that list to colour the chosen dots. ACTION_UP joins the numbers into a string, hands it
 * to the listener and clears the list. Every touch event ends with invalidate so the drawing
 * follows the selection.
 */
package com.lanrolor.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势锁：手指依次划过的点（编号 1 到 9）连成手势，抬起时把编号串交给监听者，例如 "1235"。
 */
public class GestureLockViewGroup extends RelativeLayout {
    private static final int COUNT = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Chosen dot numbers in stroke order; a number is added at most once per stroke.
     */
    private final List<Integer> mChoose = new ArrayList<Integer>();
    private OnGestureLockViewListener mListener;

    public interface OnGestureLockViewListener {
        /** 划过一个点 */
        void onBlockSelected(int cId);

        /** 手势完成，inkey 为依次划过的点的编号 */
        void onGestureEvent(String inkey);

        /** 尝试次数用完 */
        void onUnmatchedExceedBoundary();
    }

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setStrokeWidth(8);
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        mListener = listener;
    }

    /**
     * Side of one grid cell. For example, a 300×450 view gives 100, so the grid fills the top-left
     * 300×300.
     */
    private float cell() {
        return Math.min(getWidth(), getHeight()) / (float) COUNT;
    }

    /** 触点所在的点编号（1 到 9），不在任何点的圆内时为 0 */
    private int hit(float x, float y) {
        float cell = cell();
        // Before layout, width and height are 0, so no dot can be hit.
        if (cell <= 0) {
            return 0;
        }
        int col = (int) (x / cell);
        int row = (int) (y / cell);
        if (col < 0 || col >= COUNT || row < 0 || row >= COUNT) {
            return 0;
        }
        float cx = (col + 0.5f) * cell;
        float cy = (row + 0.5f) * cell;
        // The hit zone has radius cell/3, twice the drawn dot radius of cell/6. With cell 100, a
        // touch at (150,160) lands in column 1, row 1, 10 from the centre (150,150), giving
        // 1*3+1+1 = 5. A touch at (120,180) is about 42 away and gives 0.
        return Math.hypot(x - cx, y - cy) <= cell / 3 ? row * COUNT + col + 1 : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mChoose.clear();
                // fall through: the first point counts too
            case MotionEvent.ACTION_MOVE:
                int id = hit(event.getX(), event.getY());
                // Skipping repeats keeps the key free of duplicates, so the stroke 1-2-3-2 still
                // yields "123".
                if (id != 0 && !mChoose.contains(id)) {
                    mChoose.add(id);
                    if (mListener != null) {
                        mListener.onBlockSelected(id);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder key = new StringBuilder();
                for (int chosen : mChoose) {
                    key.append(chosen);
                }
                // A stroke that hit no dot reports nothing.
                if (mListener != null && key.length() > 0) {
                    mListener.onGestureEvent(key.toString());
                }
                mChoose.clear();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the gesture, so MOVE and UP events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cell();
        for (int i = 0; i < COUNT * COUNT; i++) {
            // Dot i+1 gets the highlight colour while it is in the current stroke, and white
            // otherwise.
            mPaint.setColor(mChoose.contains(i + 1) ? Color.rgb(0x3C, 0xB3, 0x71) : Color.WHITE);
            canvas.drawCircle((i % COUNT + 0.5f) * cell, (i / COUNT + 0.5f) * cell, cell / 6, mPaint);
        }
    }
}
