/*
 * A grid view that reports a finger lifted over empty space, where no cell lies, to an optional
 * listener instead of passing that touch on.
 */
package com.lanrolor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 网格：点到没有格子的空白处时回调。
 */
public class CustomGridView extends GridView {
    private OnTouchBlankPositionListener mTouchBlankPosListener;

    public interface OnTouchBlankPositionListener {
        void onTouchBlank(MotionEvent event);
    }

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        mTouchBlankPosListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, so down and move events still reach GridView; an up below the
        // last row, for example, maps to INVALID_POSITION and fires the listener.
        if (mTouchBlankPosListener != null && event.getAction() == MotionEvent.ACTION_UP
                && pointToPosition((int) event.getX(), (int) event.getY()) == AdapterView.INVALID_POSITION) {
            mTouchBlankPosListener.onTouchBlank(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
