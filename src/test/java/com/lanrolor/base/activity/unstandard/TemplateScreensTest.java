/*
 * Drives the non-standard purchasing screens under Robolectric against the shared stub server.
 * Each test signs in and opens the template grid through templates(), then moves on to the detail,
 * add-goods, order, cashier and supplier screens, building each one with Screens.next from the
 * intent the previous screen started. Server replies arrive on other threads, so every check that
 * depends on them waits in StubBackend.await. Taps go through click, which runs a second of
 * main-looper time before the next lookup. Effects on the server side are read back from the
 * stub's records with record().
 */
package com.lanrolor.base.activity.unstandard;

import static com.lanrolor.testing.Screens.list;
import static com.lanrolor.testing.Screens.row;
import static com.lanrolor.testing.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lanrolor.base.activity.CashierActivity;
import com.lanrolor.base.activity.baitiao.BaiTiaoActivity;
import com.lanrolor.testing.Screens;
import com.lanrolor.testing.StubBackend;
import com.lanrolor.yishi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Order templates and their suppliers, from the home tab's 非标采购 tile, as the third store's owner (whose records no other test reads). */
@RunWith(RobolectricTestRunner.class)
public class TemplateScreensTest {
    /**
     * Set only by templates(), which every test calls, so tearDown always has a screen to close.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Takes the main screen through pause, stop and destroy, in that order, after every test.
        controller.pause().stop().destroy();
    }

    /**
     * Sign-in comes before Screens.main, so the main screen is built with the store already signed
     * in. The wait for four cells means index 2 is the third template until one is deleted; after
     * that, index 2 is the add cell.
     */
    private UnStandardListActivity templates() {
        StubBackend.signIn("13800000005", "555555");
        controller = Screens.main();
        MainActivity main = controller.get();
        Screens.tab(main, 0).findViewById(R.id.rel_menu1).performClick();
        UnStandardListActivity list = Screens.next(main);
        StubBackend.await(() -> cells(list) == 4);   // three templates and the add cell
        return list;
    }

    /** The first template's detail, once its five goods have come. */
    private static MuBanDetailV2Activity firstTemplate(UnStandardListActivity list) {
        // Tapping the cell's root opens the template. The five-row wait keeps callers from reading
        // an empty adapter before the goods reply has been handled.
        click(cell(list, 0).findViewById(R.id.rel_root));
        MuBanDetailV2Activity detail = Screens.next(list);
        StubBackend.await(() -> ((ListView) detail.findViewById(R.id.listview)).getAdapter().getCount() == 5);
        return detail;
    }

    /**
     * Counts every item the grid's adapter holds, the add cell included.
     */
    private static int cells(UnStandardListActivity list) {
        return ((GridView) list.findViewById(R.id.gridview)).getAdapter().getCount();
    }

    /**
     * Builds a fresh view for the index from the adapter instead of reading the grid's children,
     * so it works whether or not the grid has been laid out.
     */
    private static View cell(UnStandardListActivity list, int index) {
        GridView grid = list.findViewById(R.id.gridview);
        return grid.getAdapter().getView(index, null, grid);
    }

    /**
     * Every tap in these tests goes through here, so the looper's clock moves on a full second
     * after it and delayed posts have run before the test reads the screen.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // and the fly-in animation ends
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Accounts are keyed by memberId and every other record list by id. Returns null when nothing
     * matches, so a caller that chains getAsJsonArray fails with a NullPointerException rather
     * than an assertion message.
     */
    private static JsonObject record(String list, String id) {
        for (JsonElement record : StubBackend.start().records().getAsJsonArray(list)) {
            if (record.getAsJsonObject().get(list.equals("accounts") ? "memberId" : "id").getAsString().equals(id)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Fires the IME search action on the title bar's field, the path a keyboard's search key
     * takes. Callers then await the new row count, because the list changes only after the looper
     * runs.
     */
    private static void search(android.app.Activity screen, String key) {
        EditText search = screen.findViewById(R.id.tv_title);
        search.setText(key);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The first view of the type in a dialog's tree. */
    private static <T extends View> T first(View view, Class<T> type) {
        // The search is depth first with children in order, so the first match in tree order wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition ends the loop at once for a plain View, which
        // then yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void templateListOpensDeletesWithConfirmationAndAddsATemplate() {
        UnStandardListActivity list = templates();
        assertEquals("酒水备货", text(cell(list, 2), R.id.txt_muban_name));
        assertEquals(View.GONE, cell(list, 1).findViewById(R.id.img_delete).getVisibility());   // a system template stays
        // Deleting asks for confirmation first. Pressing the dialog's positive button sends the
        // delete, and the grid drops from four cells to three once the reply is handled.
        click(cell(list, 2).findViewById(R.id.img_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubBackend.await(() -> cells(list) == 3);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // Here the started intent is only inspected for its mubanId extra; no screen is built from
        // it.
        click(cell(list, 0).findViewById(R.id.rel_root));
        assertEquals("t1", shadowOf(list).getNextStartedActivity().getStringExtra("mubanId"));

        // With one template gone, index 2 is now the add cell.
        click(cell(list, 2).findViewById(R.id.rel_add));
        AddMuBanMerchActivity add = Screens.next(list);
        StubBackend.await(() -> rows(list(add)) == 9);   // the whole catalogue
        // With nothing chosen, saving is checked right away: the toast is read without any wait.
        click(add.findViewById(R.id.txt_save));
        assertEquals("没有可保存的模板商品", ShadowToast.getTextOfLatestToast());
        // Adding the first and sixth catalogue rows brings the bottom bar's count to 2.
        click(row(list(add), 0).findViewById(R.id.img_add));
        click(row(list(add), 5).findViewById(R.id.img_add));
        assertEquals("2", text(add.getWindow().getDecorView(), R.id.txt_num));
        click(add.findViewById(R.id.txt_save));
        StubBackend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save opens the new template's detail, which should list just the two chosen
        // goods.
        MuBanDetailV2Activity saved = Screens.next(add);
        StubBackend.await(() -> ((ListView) saved.findViewById(R.id.listview)).getAdapter().getCount() == 2);
    }

    @Test
    public void detailShowsGoodsByCategoryAndTheChosenGoodsInTheBottomList() {
        MuBanDetailV2Activity detail = firstTemplate(templates());
        ListView goods = detail.findViewById(R.id.listview);
        // With nothing chosen, both the chosen-goods button and the order button answer at once
        // with toasts.
        click(detail.findViewById(R.id.txt_muban));
        assertEquals("您还未添加商品！", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.bt_oder));
        assertEquals("请设置商品数量", ShadowToast.getTextOfLatestToast());

        // Selecting a tab changes the goods list only after queued tasks run, so the looper is
        // pumped before counting.
        TabLayout tabs = detail.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();   // 肉禽
        StubBackend.pump(200);
        assertEquals(2, goods.getAdapter().getCount());
        // A second list on the detail narrows the tab's goods further; performItemClick at
        // position 2 picks the entry named in the comment.
        ListView menu = detail.findViewById(R.id.list);
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);   // 鸡鸭
        assertEquals(1, goods.getAdapter().getCount());
        click(row(goods, 0).findViewById(R.id.img_add));   // 三黄鸡
        tabs.getTabAt(0).select();   // 蔬菜
        StubBackend.pump(200);
        assertEquals(3, goods.getAdapter().getCount());
        click(row(goods, 0).findViewById(R.id.img_add));   // 上海青
        // One good is chosen under each tab, so the count covers choices made across tabs, not
        // only those in the visible tab.
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.txt_num));

        click(detail.findViewById(R.id.txt_muban));
        Dialog chosen = ShadowDialog.getLatestDialog();
        // The chosen-goods dialog's list is found by type in its view tree with first().
        ListView bottom = first(chosen.getWindow().getDecorView(), ListView.class);
        assertEquals(2, bottom.getAdapter().getCount());
        bottom.performItemClick(bottom.getAdapter().getView(0, null, bottom), 0, 0);   // take 三黄鸡 out again
        // Tapping a row in the dialog took that good out. Dismissing the dialog and idling the
        // looper lets the bar's count fall to 1.
        chosen.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.txt_num));
    }

    @Test
    public void goodsAreAddedFromTheSystemCatalogueByCategoryAndSearchAndSaved() {
        UnStandardListActivity list = templates();
        click(cell(list, 1).findViewById(R.id.rel_root));   // 蔬菜, a system template
        MuBanDetailV2Activity detail = Screens.next(list);
        // Nothing on screen marks the end of the detail's load, so settle waits a fixed time
        // instead of a condition.
        StubBackend.settle();
        click(detail.findViewById(R.id.title_bar_right));   // 添加商品
        AddSysMuBanMerchActivity add = Screens.next(detail);
        // Adding from a system template opens the system catalogue screen, not
        // AddMuBanMerchActivity.
        assertEquals(AddSysMuBanMerchActivity.class, add.getClass());
        StubBackend.await(() -> rows(list(add)) == 5);
        TabLayout tabs = add.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());   // 全部, 叶菜, 根茎
        StubBackend.await(() -> "3".equals(text(add.getWindow().getDecorView(), R.id.txt_num)));   // the template's own three
        assertEquals(View.INVISIBLE, row(list(add), 0).findViewById(R.id.img_add).getVisibility());   // 上海青 is one

        // Tab 2 narrows the catalogue to two rows, and the search narrows it to one. Each step is
        // awaited because the list changes only after the looper runs.
        tabs.getTabAt(2).select();
        StubBackend.await(() -> rows(list(add)) == 2);
        search(add, "萝卜");
        StubBackend.await(() -> rows(list(add)) == 1);
        click(row(list(add), 0).findViewById(R.id.img_add));
        // The new good raises the count from the template's three to four. Saving then writes all
        // four into the t2 record and starts t2's detail again.
        assertEquals("4", text(add.getWindow().getDecorView(), R.id.txt_num));
        click(add.findViewById(R.id.txt_save));
        StubBackend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, record("templates", "t2").getAsJsonArray("merchs").size());
        assertEquals("t2", shadowOf(add).getNextStartedActivity().getStringExtra("mubanId"));
    }

    @Test
    public void templateOrderPicksASupplierChecksItsMinimumAndGoesToTheCashier() {
        MuBanDetailV2Activity detail = firstTemplate(templates());
        ListView goods = detail.findViewById(R.id.listview);
        click(row(goods, 0).findViewById(R.id.img_add));   // 上海青, sold by the vegetable supplier
        click(row(goods, 3).findViewById(R.id.img_add));   // 五花肉, by the butcher
        click(detail.findViewById(R.id.bt_oder));
        OderUnStandardActivity order = Screens.next(detail);
        ExpandableListView groups = ((PullToRefreshExpandableListView) order.findViewById(R.id.elv_shopping_car_list)).getRefreshableView();
        StubBackend.await(() -> groups.getExpandableListAdapter().getGroupCount() == 4);   // 推荐, one supplier, 其他, the other
        assertEquals("赵厨师长", text(order.getWindow().getDecorView(), R.id.tv_recipient));
        // Group views are built fresh from the adapter, as with grid cells. Ticking a group's
        // checkbox selects that supplier, and the bottom bar shows the sum of the selection.
        View other = groups.getExpandableListAdapter().getGroupView(3, false, null, groups);
        click(other.findViewById(R.id.cb_business));
        assertTrue(text((View) order.findViewById(R.id.bt_submit).getParent(), R.id.txt_allmoney).contains("18.00"));   // the bar's sum
        View first = groups.getExpandableListAdapter().getGroupView(1, false, null, groups);
        // Ticking group 1 as well and submitting is refused by a minimum-price check whose toast
        // names a 50 yuan threshold.
        click(first.findViewById(R.id.cb_business));
        click(order.findViewById(R.id.bt_submit));
        assertEquals("总价不足供应商的起送价格50元", ShadowToast.getTextOfLatestToast());

        // The quantity field opens a dialog rather than taking input in place. An empty entry is
        // tried first, then 20, and only the second is checked against the bar.
        click(groups.getExpandableListAdapter().getChildView(1, 0, false, null, groups).findViewById(R.id.edt_num));
        AlertDialog empty = (AlertDialog) ShadowDialog.getLatestDialog();
        first(empty.getWindow().getDecorView(), EditText.class).setText("");   // an empty quantity is the least, 0
        click(empty.getButton(DialogInterface.BUTTON_POSITIVE));
        click(groups.getExpandableListAdapter().getChildView(1, 0, false, null, groups).findViewById(R.id.edt_num));
        AlertDialog quantity = (AlertDialog) ShadowDialog.getLatestDialog();
        first(quantity.getWindow().getDecorView(), EditText.class).setText("20");
        click(quantity.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(text((View) order.findViewById(R.id.bt_submit).getParent(), R.id.txt_allmoney).contains("70.00"));   // the bar follows the typed quantity
        click(order.findViewById(R.id.bt_submit));
        // The cashier starts only after a server reply, so the wait is on the started intent.
        StubBackend.await(() -> shadowOf(order).peekNextStartedActivity() != null);
        CashierActivity cashier = Screens.next(order);
        // The order is found in the stub's records by member id 1005. The loop keeps the last
        // match, so a later order for that member would be the one checked.
        JsonObject placed = null;
        for (JsonElement element : StubBackend.start().records().getAsJsonArray("orders")) {
            if (element.getAsJsonObject().get("memberId").getAsString().equals("1005")) {
                placed = element.getAsJsonObject();
            }
        }
        // The new order waits for payment and carries the typed quantity of 20 on its first line.
        assertEquals("waitPay", placed.get("status").getAsString());
        assertEquals(20, placed.getAsJsonArray("lines").get(0).getAsJsonObject().get("num").getAsInt());
        // settle lets the cashier's own replies arrive before the credit button's visibility is
        // read.
        StubBackend.settle();
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.txt_baitiao).getVisibility());   // the supplier takes credit: this store can apply
        click(cashier.findViewById(R.id.txt_baitiao));
        assertEquals(BaiTiaoActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
        click(cashier.findViewById(R.id.bt_zhifu));   // 货到付款, which this supplier allows
        // The copy into a final local lets the lambda read the order; the await polls that same
        // object's status until it reads accept.
        JsonObject paid = placed;
        StubBackend.await(() -> "accept".equals(paid.get("status").getAsString()));
    }

    @Test
    public void defaultSuppliersAreRemovedAndAdded() {
        UnStandardListActivity list = templates();
        // The supplier button opens the store's default suppliers, of which there are two at
        // first.
        click(list.findViewById(R.id.bt_setsupply));
        SetSupplyActivity chosen = Screens.next(list);
        StubBackend.await(() -> rows(list(chosen)) == 2);
        // Deleting the second row leaves one, and the account's restSuppliers array shrinks to
        // match.
        click(row(list(chosen), 1).findViewById(R.id.txt_delete));
        StubBackend.await(() -> rows(list(chosen)) == 1);
        assertEquals(1, record("accounts", "1005").getAsJsonArray("restSuppliers").size());

        click(chosen.findViewById(R.id.title_bar_right));
        AddSupplyActivity add = Screens.next(chosen);
        // The add screen lists three suppliers. The one already chosen shows no add button, and
        // adding the third appends s3 after the remaining entry.
        StubBackend.await(() -> rows(list(add)) == 3);
        assertEquals(View.GONE, row(list(add), 0).findViewById(R.id.img_add).getVisibility());   // already chosen
        click(row(list(add), 2).findViewById(R.id.img_add));
        StubBackend.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("s3", record("accounts", "1005").getAsJsonArray("restSuppliers").get(1).getAsString());
        // The search field filters this screen too, down to a single supplier.
        search(add, "肉");
        StubBackend.await(() -> rows(list(add)) == 1);
    }
}
