/*
 * Helpers for driving the app's screens as a user would. main starts the stub server, clears the
 * app's kept tab fragments and builds the main activity. tab taps a tab button and returns its
 * fragment's view, and next builds whichever activity a screen last started, from that intent.
 * list, rows and row read pull-to-refresh lists through their adapters with the header rows
 * skipped, while choose, pullUp and meRow cover popups, paging and Me-tab rows. Each step that
 * starts work pumps a bounded number of main-looper tasks.
 */
package com.lanrolor.testing;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.activity.MainActivity;
import com.lanrolor.yishi.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens the main screen as the app does and switches to a tab with the tab bar. */
public final class Screens {
    /**
     * Tab buttons in tab index order, so tab(main, 3) taps rb_me.
     */
    private static final int[] TABS = {R.id.rb_home, R.id.rb_report, R.id.rb_service, R.id.rb_me};

    private Screens() {
    }

    /** A new main screen; the tab fragments that the app keeps for its process start afresh too. */
    public static ActivityController<MainActivity> main() {
        StubBackend.start();
        try {
            // Resets the static mainFragmentList by reflection so a new main screen does not get
            // tab fragments kept from an earlier test; any reflection failure stops the test at
            // once.
            java.lang.reflect.Field tabs = com.lanrolor.yishi.fragment.FragmentFactory.class.getDeclaredField("mainFragmentList");
            tabs.setAccessible(true);
            tabs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // setup runs the activity through create, start and resume and makes it visible, so the
        // tabs exist once this returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The screen that the given one started last, created as the system would from its intent. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> T next(android.app.Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second next for one start
        // gets null and ends in a NullPointerException.
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T started = Robolectric.buildActivity(screen, intent).setup().get();
            // Running up to 200 queued tasks lets the new screen handle first replies that have
            // already arrived.
            StubBackend.pump(200);
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The pull-to-refresh list of a screen. */
    public static android.widget.ListView list(android.app.Activity screen) {
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) screen.findViewById(R.id.lv_refresh_list)).getRefreshableView();
    }

    /** The rows a list shows below its headers. */
    public static int rows(android.widget.ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet counts as empty, which lets await poll rows before the first
        // reply.
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount();
    }

    /** A row's view as the list's adapter makes it. */
    public static View row(android.widget.ListView list, int index) {
        // Index 0 is the first data row, the one after the header views.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** Picks the entry with the label in the latest popup list, as a tap on it does. */
    public static void choose(String label) {
        // Reads the latest popup window Robolectric recorded. Its content view must itself be the
        // ListView and each item a TextView; the method throws when no item carries the label.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView items = (android.widget.ListView) popup.getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View item = items.getAdapter().getView(i, null, items);
            if (label.contentEquals(((android.widget.TextView) item).getText())) {
                items.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** The tab's fragment view once its requests have been answered. */
    public static View tab(MainActivity main, int index) {
        ((RadioButton) main.findViewById(TABS[index])).performClick();
        StubBackend.pump(200);
        // The fragment the tap switched to. Its view is returned even if some of its replies are
        // still pending after the 200 tasks.
        Fragment fragment = main.getmCurrentFragment();
        return fragment.getView();
    }

    /** Scrolls the screen's list to its end and drags up past it, as a user asking for the next page does. */
    public static void pullUp(android.app.Activity screen) {
        // Jumps to the last item and lets 100 ms of looper time pass. It then sends a down near
        // the bottom and an up near the top, 100 ms apart: an upward drag across the list's
        // height.
        list(screen).setSelection(list(screen).getCount() - 1);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View refresh = screen.findViewById(R.id.lv_refresh_list);
        long now = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, refresh.getHeight() - 10, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The Me tab's row with the label, as its own view. */
    public static View meRow(View me, String label) {
        // The framework's text search matches substrings, so the loop keeps only the view whose
        // text is exactly the label; that view's grandparent is the row.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        me.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (label.contentEquals(((android.widget.TextView) view).getText())) {
                return (View) view.getParent().getParent();
            }
        }
        throw new AssertionError("no row " + label);
    }
}
