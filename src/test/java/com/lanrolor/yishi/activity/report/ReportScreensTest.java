/*
 * Reaches each report screen from a signed-in main screen backed by the stub server, checking the
 * figures the stub data yields and that taps open the expected next screen with the right extras.
 * reportTab signs in, builds MainActivity and opens tab 1. fromGrid taps a cell of that tab's
 * seven-cell grid and returns the activity it started. click taps and then idles the main looper.
 * datePickers finds a range dialog's pickers in layout order. Every test must set controller,
 * because tearDown tears it down unconditionally. A test that changes shared stub settings puts
 * them back in a finally block.
 */
package com.lanrolor.yishi.activity.report;

import static com.lanrolor.testing.Screens.choose;
import static com.lanrolor.testing.Screens.list;
import static com.lanrolor.testing.Screens.row;
import static com.lanrolor.testing.Screens.rows;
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
import android.widget.ListView;
import android.widget.TextView;

import com.activity.MainActivity;
import com.activity.SettingActivity;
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

    /**
     * Signing in comes before the screen is built, so the main screen starts as the owner account.
     */
    private View reportTab() {
        StubBackend.signIn("13800000001", "123456");
        controller = Screens.main();
        return Screens.tab(controller.get(), 1);
    }

    /** Opens the report hub's grid entry at the position, as a tap on it does. */
    private <T extends Activity> T fromGrid(int position) {
        GridView grid = (GridView) reportTab().findViewById(R.id.gridview_report);
        // Waiting for all seven entries makes sure the grid's data has loaded before a cell is
        // built; position 0 to 6 open the screens listed in the single-store test's array.
        StubBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 7);
        // The adapter builds a fresh view for the position and the click fires that view's own
        // listener; no GridView item-click handling is involved.
        grid.getAdapter().getView(position, null, grid).performClick();
        return Screens.next(controller.get());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the tap lets posted work such as dialogs and reload requests run before the
     * caller inspects the screen.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void brandAndStoreRankingsLeadToAStoresReports() {
        View report = reportTab();
        click(report.findViewById(R.id.ll_brand_layout));
        BrandReportActivity brands = Screens.next(controller.get());
        // Two brands are expected; the first shows 320.00 of the 380.00 total shown at the bottom.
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
        // The meal count reaching 6 is the signal that the store's figures have loaded.
        StubBackend.await(() -> text(hub.getWindow().getDecorView(), R.id.tv_num_of_meals).equals("6"));
        assertEquals("合计：168.00元", text(hub.getWindow().getDecorView(), R.id.tv_total_num));   // the unpaid table is left out
        GridView grid = (GridView) hub.findViewById(R.id.gridview_report);
        // Hub position 1 opens the daily report, which must carry the tapped store's id in its
        // compId extra.
        grid.getAdapter().getView(1, null, grid).performClick();
        DateAndMonthReportActivity daily = Screens.next(hub);
        assertEquals("r1", daily.getIntent().getStringExtra("compId"));
    }

    @Test
    public void monthlyRowsOpenTheirDayAndADayRowOpensItsTransaction() {
        DateAndMonthReportActivity monthly = fromGrid(0);
        StubBackend.await(() -> rows(list(monthly)) > 0);
        assertEquals("266.00", text(row(list(monthly), 0), R.id.tv_amount_money));   // today first
        click(monthly.findViewById(R.id.tv_category5));   // a range with no trades
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar quiet = Calendar.getInstance();
        quiet.add(Calendar.DAY_OF_MONTH, -100);
        // Both pickers, start and end, are set to the same day 100 days back, giving a one-day
        // range with no trades.
        for (int i = 0; i < 2; i++) {
            datePickers(range.getWindow().getDecorView(), i).updateDate(quiet.get(Calendar.YEAR), quiet.get(Calendar.MONTH), quiet.get(Calendar.DAY_OF_MONTH));
        }
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubBackend.await(() -> rows(list(monthly)) == 0);
        assertEquals("0.00", text(monthly.findViewById(R.id.ll_bottom_layout), R.id.tv_free_money));   // 单均 of 0/0
        // Returning to the default period brings rows back, so there is a row to open below.
        click(monthly.findViewById(R.id.tv_category1));
        StubBackend.await(() -> rows(list(monthly)) > 0);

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
        // Only the start picker moves two days back and the end keeps its default, so the range
        // covers three days and three returned dishes.
        start.add(Calendar.DAY_OF_MONTH, -2);
        datePickers(range.getWindow().getDecorView(), 0).updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubBackend.await(() -> rows(list(back)) == 3);

        click(back.findViewById(R.id.tv_title2));
        choose("原因分析");
        StubBackend.settle();   // the reasons have come
        // After switching to reason analysis, this header opens the reason choice that filters the
        // list to one dish.
        click(back.findViewById(R.id.tv_header_title4));
        choose("上菜太慢");
        StubBackend.await(() -> rows(list(back)) == 1);
        assertEquals("夫妻肺片", text(row(list(back), 0), R.id.tv_date));
        assertEquals("上菜太慢", text(row(list(back), 0), R.id.tv_free_money));
    }

    @Test
    public void dishRankingFollowsThePeriod() {
        RankReportActivity rank = fromGrid(2);
        // Five dishes are ranked for today, and the bottom row shows ten portions worth 266.00.
        StubBackend.await(() -> rows(list(rank)) == 5);
        assertEquals("10", text(rank.findViewById(R.id.ll_bottom_layout), R.id.tv_fact_money));   // portions served today
        assertEquals("266.00", text(rank.findViewById(R.id.ll_bottom_layout), R.id.tv_free_money));
        click(rank.findViewById(R.id.tv_header_title));
        // Choosing a category narrows the ranking to that category's single dish.
        choose("凉菜");
        StubBackend.await(() -> rows(list(rank)) == 1);
        assertEquals("拍黄瓜", text(row(list(rank), 0), R.id.tv_date));
    }

    @Test
    public void tableStatusOpensTheTablesTransactions() {
        ReportTableStatusActivity tables = fromGrid(3);
        GridView grid = (GridView) tables.findViewById(R.id.gridview_report);
        // Four table cells are expected, one of them in use, as 1/4 shows.
        StubBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        assertEquals("1/4", text(tables.getWindow().getDecorView(), R.id.tv_used_num));
        assertEquals("98.00元", text(tables.getWindow().getDecorView(), R.id.tv_total_num));

        // The first cell's table opens its transaction screen, whose pager holds one page per
        // transaction.
        grid.getAdapter().getView(0, null, grid).performClick();
        TableTradeInfoActivity table = Screens.next(tables);
        ViewPager pages = (ViewPager) table.findViewById(R.id.viewpager);
        StubBackend.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        assertEquals("1 笔交易，第 1 笔", text(table.getWindow().getDecorView(), R.id.tv_count_title));
    }

    @Test
    public void storedValueSummaryAndTheSortedSearchableMemberLists() {
        VIPStoreReportActivity members = fromGrid(5);
        // The new-deposit total reaching 770.00 is the signal that the summary has loaded.
        StubBackend.await(() -> text(members.getWindow().getDecorView(), R.id.tv_new_total).equals("770.00元"));
        assertEquals("1628.00元", text(members.getWindow().getDecorView(), R.id.tv_store_balance));

        click(members.findViewById(R.id.tv_title2));
        choose("储值余额");
        // Switching the list to stored balances shows the three members, highest balance first.
        StubBackend.await(() -> rows(list(members)) == 3);
        assertTrue(text(row(list(members), 0), R.id.tv_name).startsWith("张三"));
        click(members.findViewById(R.id.tv_header_title3));   // by gift balance
        StubBackend.await(() -> text(row(list(members), 1), R.id.tv_name).startsWith("王五"));

        ((TextView) members.findViewById(R.id.et_search)).setText("钱七");   // no such member: the hint, and the next search loads
        click(members.findViewById(R.id.btn_search));
        StubBackend.await(() -> rows(list(members)) == 0);
        assertEquals(View.VISIBLE, members.findViewById(R.id.tv_list_info_hint).getVisibility());
        ((TextView) members.findViewById(R.id.et_search)).setText("李");
        click(members.findViewById(R.id.btn_search));
        StubBackend.await(() -> rows(list(members)) == 1);
        assertTrue(text(row(list(members), 0), R.id.tv_name).startsWith("李四"));
    }

    @Test
    public void memberSummaryFollowsAChosenRange() {
        VIPStoreReportActivity members = fromGrid(5);
        StubBackend.await(() -> text(members.getWindow().getDecorView(), R.id.tv_new_total).equals("770.00元"));
        click(members.findViewById(R.id.tv_category5));   // 选择
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        StubBackend.settle();   // the tap's own reload has come
        Calendar start = Calendar.getInstance();
        // Forty days back reaches into the previous month, whose deposits raise the new total from
        // 770.00 to 2170.00.
        start.add(Calendar.DAY_OF_MONTH, -40);
        datePickers(range.getWindow().getDecorView(), 0).updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubBackend.await(() -> text(members.getWindow().getDecorView(), R.id.tv_new_total).equals("2170.00元"));   // with last month's deposits
    }

    @Test
    public void aSingleStoresReportTabShowsItsFiguresAndAGridWhoseCellsOpenItsReports() {
        // A second account, whose report tab covers a single store, so the rankings block is
        // hidden.
        StubBackend.signIn("13800000006", "666666");
        controller = Screens.main();
        View report = Screens.tab(controller.get(), 1);
        GridView grid = (GridView) report.findViewById(R.id.gridview_report);
        StubBackend.await(() -> grid.getChildCount() == 7);   // the cells are drawn
        assertEquals(View.GONE, report.findViewById(R.id.ll_report_layout).getVisibility());   // no rankings for one store
        assertTrue(text(report, R.id.tv_total_money).endsWith("192.00"));
        Class<?>[] screens = {DateAndMonthReportActivity.class, DateAndMonthReportActivity.class, RankReportActivity.class,
                ReportTableStatusActivity.class, DateAndMonthReportActivity.class, VIPStoreReportActivity.class, ReportDailyActivity.class};
        // Only the first six cells are checked by intent; getNextStartedActivity consumes each
        // intent, so every assertion sees only the latest tap's. Cell 6 is opened separately so
        // its screen can be inspected.
        for (int i = 0; i < screens.length - 1; i++) {
            grid.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        }
        grid.getChildAt(6).performClick();   // 日结表
        ReportDailyActivity daily = Screens.next(controller.get());
        StubBackend.await(() -> text(daily.getWindow().getDecorView(), R.id.tv_dailyAmount).equals("192.00"));
    }

    @Test
    public void dayEndStatementForTodayAndYesterday() {
        ReportDailyActivity daily = fromGrid(6);
        StubBackend.await(() -> text(daily.getWindow().getDecorView(), R.id.tv_dailyAmount).equals("266.00"));
        assertEquals("168.00", text(daily.getWindow().getDecorView(), R.id.tv_paid));
        // Switching to yesterday must change the day-end amount from 266.00 to 260.00 and the
        // guest count to 9.
        click(daily.findViewById(R.id.tv_category2));
        StubBackend.await(() -> text(daily.getWindow().getDecorView(), R.id.tv_dailyAmount).equals("260.00"));
        assertEquals("9", text(daily.getWindow().getDecorView(), R.id.tv_personNum));
    }

    @Test
    public void businessDayStartHourIsShownChangedAndUsed() {
        StubBackend.signIn("13800000001", "123456");
        controller = Screens.main();
        MainActivity main = controller.get();
        View me = Screens.tab(main, 3);
        // The me tab fills its rows later; settingsRow returns null until the labelled row exists.
        StubBackend.await(() -> settingsRow(me) != null);
        settingsRow(me).performClick();
        SettingActivity settings = Screens.next(main);
        click(settings.findViewById(R.id.rl_summary_period));
        ReportPeriodSettingActivity period = Screens.next(settings);
        StubBackend.await(() -> text(period.getWindow().getDecorView(), R.id.tv_start_hour).equals("5点"));

        click(period.findViewById(R.id.tv_start_hour));
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.province)).setCurrentItem(2);
        click(wheel.findViewById(R.id.btnPositive));
        StubBackend.await(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        try {
            // The report is started directly for store r1 instead of through the grid, so it is
            // built after the saved start hour.
            DateAndMonthReportActivity.start(main, "r1", 1, "0");
            DateAndMonthReportActivity today = Screens.next(main);
            StubBackend.await(() -> rows(list(today)) == 3);   // the 02:30 trade now opens today
        } finally {
            // The stub server is reached again here so its startHour goes back to 5 even when the
            // check fails, keeping the day start other tests rely on.
            StubBackend.start().records().addProperty("startHour", "5");
        }
    }

    /**
     * Takes the first view whose text matches the label and climbs two parents to the row that
     * handles the tap.
     */
    private static View settingsRow(View me) {
        java.util.ArrayList<View> labelled = new java.util.ArrayList<>();
        me.findViewsWithText(labelled, "设置", View.FIND_VIEWS_WITH_TEXT);
        return labelled.isEmpty() ? null : (View) labelled.get(0).getParent().getParent();
    }

    @Test
    public void aStoresOwnDashboardOpensWithItsId() {
        StubBackend.signIn("13800000001", "123456");
        controller = Screens.main();
        // Opens a branch dashboard directly by id, as its caller would, without going through the
        // brand and store lists.
        ReportBranchStoreActivity.start(controller.get(), "r2");
        ReportBranchStoreActivity store = Screens.next(controller.get());
        StubBackend.await(() -> text(store.getWindow().getDecorView(), R.id.rest_name).equals("易食二号店"));
        assertTrue(text(store.getWindow().getDecorView(), R.id.tv_total_money).contains("54.00"));
        GridView grid = (GridView) store.findViewById(R.id.gridview_report);
        StubBackend.await(() -> grid.getChildCount() == 7);   // its reports, drawn, and no rankings
        assertEquals(View.GONE, store.findViewById(R.id.ll_report_layout).getVisibility());
    }

    /**
     * Pickers are found depth first, so index 0 is the first in the layout; an index past the last
     * one found throws.
     */
    private static DatePicker datePickers(View root, int index) {
        java.util.List<DatePicker> found = new java.util.ArrayList<>();
        collect(root, found);
        return found.get(index);
    }

    /**
     * The search stops at a DatePicker, so views inside a picker are never searched.
     */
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
