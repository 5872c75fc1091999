/*
 * Signs in, opens report tab 1 of the main screen and checks the day's total, the head count and
 * the rolling article headline. It then checks that the first grid cell starts the daily report
 * with type 2, and that a refresh keeps the same store name and total. The controller from
 * Screens.main is kept so tearDown can pause, stop and destroy the activity after the test.
 */
package com.lanrolor.yishi.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.activity.MainActivity;
import com.lanrolor.testing.Screens;
import com.lanrolor.testing.StubBackend;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.activity.report.DateAndMonthReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void dashboardSumsTodaysBusinessAndRollsTheArticles() throws Exception {
        StubBackend.signIn("13800000001", "123456");
        controller = Screens.main();
        MainActivity main = controller.get();
        View report = Screens.tab(main, 1);
        TextView money = (TextView) report.findViewById(R.id.tv_total_money);
        // The total arrives asynchronously, so the test waits for it before reading the head-count
        // text.
        StubBackend.await(() -> money.getText().toString().contains("380.00"));
        assertTrue(((TextView) report.findViewById(R.id.tv_number_people)).getText().toString().contains("10"));
        TextSwitcher roll = (TextSwitcher) report.findViewById(R.id.textview_auto_roll);
        StubBackend.await(() -> "冬季食材采购指南".contentEquals(((TextView) roll.getCurrentView()).getText()));

        GridView grid = (GridView) report.findViewById(R.id.gridview_report);
        StubBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The grid gets no child views until it is measured and laid out. It is measured at an
        // exact width of 1080 and at most 1920 high, then laid out at its measured height so that
        // getChildAt(0) exists.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.getChildAt(0).performClick();
        Intent daily = shadowOf(main).getNextStartedActivity();
        assertEquals(DateAndMonthReportActivity.class.getName(), daily.getComponent().getClassName());
        assertEquals(2, daily.getIntExtra("type", 0));

        // The store name shown before refreshing, compared again afterwards.
        String owner = ((TextView) report.findViewById(R.id.rest_name)).getText().toString();
        // A pull asks for the same overall report again, not the first store's.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) report.findViewById(R.id.swipe);
        // The listener is read from SwipeRefreshLayout's private mListener field, so onRefresh can
        // be called directly in place of a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The name and total are compared only after the layout stops showing refreshing.
        StubBackend.await(() -> !swipe.isRefreshing());
        assertEquals(owner, ((TextView) report.findViewById(R.id.rest_name)).getText().toString());
        assertTrue(money.getText().toString().contains("380.00"));
    }
}
