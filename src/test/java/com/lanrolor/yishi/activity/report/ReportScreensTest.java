package com.lanrolor.yishi.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activity.MainActivity;
import com.activity.SettingActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.fragment.main.MeFragment;
import com.lanrolor.testing.Screens;
import com.lanrolor.testing.StubBackend;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.activity.report.table.TableTradeInfoActivity;
import com.lanrolor.ui.datatime.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The report screens, each reached from the report tab as a signed-in owner would. */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private View reportTab() {
        StubBackend.signIn("13800000001", "123456");
        controller = Screens.main();
        return Screens.tab(controller.get(), 1);
    }

    /** Opens the report hub's grid entry at the position, as a tap on it does. */
    private <T extends Activity> T fromGrid(int position) {
        GridView grid = (GridView) reportTab().findViewById(R.id.gridview_report);
        StubBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 7);
        grid.getAdapter().getView(position, null, grid).performClick();
        return Screens.next(controller.get());
    }

    private static ListView list(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.lv_refresh_list)).getRefreshableView();
    }

    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount();
    }

    private static View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry with the label in the latest popup list, as a tap on it does. */
    private static void choose(String label) {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View item = items.getAdapter().getView(i, null, items);
            if (label.contentEquals(((TextView) item).getText())) {
                items.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void brandAndStoreRankingsLeadToAStoresReports() {
        View report = reportTab();
        click(report.findViewById(R.id.ll_brand_layout));
        BrandReportActivity brands = Screens.next(controller.get());
        StubBackend.await(() -> rows(list(brands)) == 2);
        assertEquals("易食", text(row(list(brands), 0), R.id.tv_header_title));
        assertEquals("320.00", text(row(list(brands), 0), R.id.tv_header_title3));
        assertEquals("合计：380.00元", text(brands.getWindow().getDecorView(), R.id.tv_amount_money));

        row(list(brands), 0).performClick();
        RestReportActivity stores = Screens.next(brands);
        StubBackend.await(() -> rows(list(stores)) == 2);   // only the brand's two stores
        assertEquals("易食示范餐厅（总店）", text(row(list(stores), 0), R.id.tv_header_title));

        row(list(stores), 0).performClick();
        ReportSortDetailActivity hub = Screens.next(stores);
        StubBackend.await(() -> text(hub.getWindow().getDecorView(), R.id.tv_num_of_meals).equals("6"));
        assertEquals("合计：168.00元", text(hub.getWindow().getDecorView(), R.id.tv_total_num));   // the unpaid table is left out
        GridView grid = (GridView) hub.findViewById(R.id.gridview_report);
        grid.getAdapter().getView(1, null, grid).performClick();
        DateAndMonthReportActivity daily = Screens.next(hub);
        assertEquals("r1", daily.getIntent().getStringExtra("compId"));
    }

    @Test
    public void monthlyRowsOpenTheirDayAndADayRowOpensItsTransaction() {
        DateAndMonthReportActivity monthly = fromGrid(0);
        StubBackend.await(() -> rows(list(monthly)) > 0);
        assertEquals("266.00", text(row(list(monthly), 0), R.id.tv_amount_money));   // today first

        row(list(monthly), 0).performClick();
        DateAndMonthReportActivity day = Screens.next(monthly);
        StubBackend.await(() -> rows(list(day)) == 2);
        assertEquals("266.00", text(day.findViewById(R.id.ll_bottom_layout), R.id.tv_fact_money));
        click(day.findViewById(R.id.tv_category2));   // yesterday, with the trade after midnight
        StubBackend.await(() -> text(day.findViewById(R.id.ll_bottom_layout), R.id.tv_fact_money).equals("260.00"));
        assertEquals("02:30:00", text(row(list(day), 0), R.id.tv_date));   // before the 5 o'clock start

        row(list(day), 0).performClick();
        TradeInfoActivity trade = Screens.next(day);
        StubBackend.await(() -> text(trade.getWindow().getDecorView(), R.id.tv_amount).equals("48.00"));
        assertEquals("3人", text(trade.getWindow().getDecorView(), R.id.tv_person_num));
    }

    @Test
    public void returnedDishesFollowTheRangeAndTheReason() {
        DateAndMonthReportActivity back = fromGrid(4);
        StubBackend.await(() -> rows(list(back)) == 1);   // today: one dish sent back
        click(back.findViewById(R.id.tv_category5));
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -2);
        datePickers(range.getWindow().getDecorView(), 0).updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubBackend.await(() -> rows(list(back)) == 3);

        click(back.findViewById(R.id.tv_title2));
        choose("原因分析");
        click(back.findViewById(R.id.tv_header_title4));
        choose("上菜太慢");
        StubBackend.await(() -> rows(list(back)) == 1);
        assertEquals("夫妻肺片", text(row(list(back), 0), R.id.tv_date));
        assertEquals("上菜太慢", text(row(list(back), 0), R.id.tv_free_money));
    }

    private static DatePicker datePickers(View root, int index) {
        java.util.List<DatePicker> found = new java.util.ArrayList<>();
        collect(root, found);
        return found.get(index);
    }

    private static void collect(View view, java.util.List<DatePicker> found) {
        if (view instanceof DatePicker) {
            found.add((DatePicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
