/*
 * Stand-in for the Android-PullToRefresh library (not served): a LinearLayout that holds one scrolling
 * view and calls its refresh listener when the user drags past either end of it, or when asked to refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * The library's Mode also has MANUAL_REFRESH_ONLY, which this stub lacks.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private float downY;
    private OnRefreshListener2<T> listener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        refreshing = false;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Starts a refresh from the start end, as a pull down would; doScroll only concerns the animation. */
    public final void setRefreshing(boolean doScroll) {
        if (!refreshing && mode != Mode.DISABLED) {
            startRefresh(mode != Mode.PULL_FROM_END);
        }
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        if (listener == null) {
            return;
        }
        if (fromStart) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing) {
            float dy = ev.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;
            // A refresh starts only when the finger lifts after a drag of more than four touch
            // slops, with the view already at that end. Nothing is drawn while pulling or
            // refreshing. The library instead shows a header or footer loading view that follows
            // the pull.
            if (dy > slop && mode.allowsStart() && !refreshableView.canScrollVertically(-1) && atEdge(true)) {
                startRefresh(true);
            } else if (-dy > slop && mode.allowsEnd() && !refreshableView.canScrollVertically(1) && atEdge(false)) {
                startRefresh(false);
            }
        }
        return false;
    }

    private boolean atEdge(boolean start) {
        if (!(refreshableView instanceof AbsListView)) {
            return true;
        }
        AbsListView list = (AbsListView) refreshableView;
        int count = list.getCount();
        return count == 0 || (start ? list.getFirstVisiblePosition() == 0
                : list.getLastVisiblePosition() >= count - 1);
    }
}
