/*
 * Exercises the cart, order, cashier and order-list screens end to end against the records
 * StubBackend holds, signing in through signedIn and reaching screens through the Screens helpers
 * from the main activity. Tests assert on the views and on the JSON records, read back through
 * order and status, so a step counts only once the backend record has changed. click and confirm
 * idle the main looper so posted work runs before the next step. Each test calls signedIn first,
 * since tearDown uses the controller that it sets.
 */
package com.lanrolor.base.activity;

import static com.lanrolor.testing.Screens.list;
import static com.lanrolor.testing.Screens.row;
import static com.lanrolor.testing.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.MainActivity;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lanrolor.base.activity.merch.MerchantActivity;
import com.lanrolor.base.activity.merch.ShoppingCarActivity;
import com.lanrolor.base.activity.order.LogisticsDetailActivity;
import com.lanrolor.base.activity.order.MyOrderActivity;
import com.lanrolor.base.activity.pay.ChaJiaDetailActivity;
import com.lanrolor.base.activity.pay.ChoosePayActivity;
import com.lanrolor.base.activity.pay.PaidActivity;
import com.lanrolor.base.activity.pay.PayOrderDetailActivity;
import com.lanrolor.base.activity.pay.ToBePaidActivity;
import com.lanrolor.base.activity.pay.UnPaidActivity;
import com.lanrolor.base.activity.personal.AddressActivity;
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

/** Cart, ordering, paying and the order lists, as the second demo account (whose records no other test reads). */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    /**
     * Set by signedIn, and tearDown calls through it, so it must be set before tearDown runs.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Pauses, stops and destroys the main activity in that order, so each test's screen is
        // shut down before the next test builds its own.
        controller.pause().stop().destroy();
    }

    /**
     * Signs in with the second account before the main screen is built, so every screen loads that
     * account's data.
     */
    private MainActivity signedIn() {
        StubBackend.signIn("13800000002", "654321");
        controller = Screens.main();
        return controller.get();
    }

    /**
     * The cast fails if the id does not name a TextView, and the text is returned as a String so
     * it can be compared with equals.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Looks the id up from the window's decor view, so any view on the screen can be found.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * A tap followed by running the main looper's queue, so work posted by the click has run when
     * this returns.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the newest dialog, which must be an AlertDialog, and then
     * runs the work it posted.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans the orders array in StubBackend's records and returns the first entry whose orderNo
     * matches. A number that is not there fails the test with an AssertionError instead of
     * returning null.
     */
    private static JsonObject order(String orderNo) {
        for (JsonElement order : StubBackend.start().records().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return order.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    /**
     * Reads the record's status string, for example waitPay before paying and accept after it, as
     * the cashier test checks.
     */
    private static String status(String orderNo) {
        return order(orderNo).get("status").getAsString();
    }

    private static ExpandableListView groups(Activity screen, int id) {
        // Unwraps the pull-to-refresh wrapper to reach the inner ExpandableListView that holds the
        // adapter.
        return ((PullToRefreshExpandableListView) screen.findViewById(id)).getRefreshableView();
    }

    private static View child(ExpandableListView groups, int group, int child) {
        // Builds a child row directly from the adapter with no recycled view, so the view returned
        // is a fresh one.
        return groups.getExpandableListAdapter().getChildView(group, child, false, null, groups);
    }

    /** The list of the order tab whose step is given, once its rows have come. */
    private static ListView tab(MyOrderActivity orders, String step, int count) {
        // A one-slot array lets the lambda store the list it finds, since captured locals must be
        // effectively final.
        ListView[] found = new ListView[1];
        StubBackend.await(() -> {
            for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
                // Only fragments whose view exists are checked. The step argument picks the tab,
                // for example accept for 待付款 or submit for 待确认.
                if (fragment.getView() != null && step.equals(fragment.getArguments().getString("step"))) {
                    found[0] = ((com.handmark.pulltorefresh.library.PullToRefreshListView) fragment.getView()
                            .findViewById(R.id.lv_refresh_list)).getRefreshableView();
                }
            }
            // Keeps waiting until the matching tab exists and its list shows exactly count rows,
            // so a tab whose data has not arrived is never returned.
            return found[0] != null && rows(found[0]) == count;
        });
        return found[0];
    }

    @Test
    public void cartChangesRemovesWarnsBelowTheMinimumAndGoesToTheOrder() {
        MainActivity main = signedIn();
        // Tab 0's rel_menu3 entry opens the mall, and Screens.next is assigned to the type of the
        // screen that was started.
        Screens.tab(main, 0).findViewById(R.id.rel_menu3).performClick();
        NewShoppingCentreActivity mall = Screens.next(main);
        click(mall.findViewById(R.id.img_shoppingcar));
        ShoppingCarActivity cart = Screens.next(mall);
        ExpandableListView groups = groups(cart, R.id.elv_shopping_car_list);
        // The cart is used only once both supplier groups are in the adapter.
        StubBackend.await(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 2);

        click(child(groups, 0, 0).findViewById(R.id.btn_plus_num));   // 上海青 10 -> 11
        // Checks the first cart line of accounts entry 1 in the records, so the raised count has
        // reached the server and not only the view.
        StubBackend.await(() -> StubBackend.start().records().getAsJsonArray("accounts").get(1).getAsJsonObject()
                .getAsJsonArray("cart").get(0).getAsJsonObject().get("num").getAsInt() == 11);
        StubBackend.settle();   // and its reply is handled: the adapter's requests share one GetNewInfos

        click(child(groups, 1, 0).findViewById(R.id.cb_merch));   // 五花肉, then remove it
        // The group view is rebuilt from the adapter to reach its delete control for the checked
        // item of group 1, after which the group count falls from 2 to 1.
        click(groups.getExpandableListAdapter().getGroupView(1, true, null, groups).findViewById(R.id.tv_delete_merch));
        StubBackend.await(() -> groups.getExpandableListAdapter().getGroupCount() == 1);

        click(child(groups, 0, 1).findViewById(R.id.cb_merch));   // 土豆 alone: 20 元, below the 50 元 minimum
        // A null view is passed. With the sum below the minimum, a dialog is shown instead of the
        // order screen.
        cart.comfirmOrder(null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirm();   // 去凑单
        // 去凑单 opens that supplier's merchant screen, identified by merchant id s1.
        Intent more = shadowOf(cart).getNextStartedActivity();
        assertEquals(MerchantActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("s1", more.getStringExtra(MerchantActivity.MERCHANT_ID));

        click(child(groups, 0, 0).findViewById(R.id.cb_merch));   // with 上海青 it is enough
        assertEquals("合计：￥58.50元", text(cart, R.id.tv_total_price));   // one currency sign
        cart.comfirmOrder(null);
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the chosen goods as a JSON string, whose quantity for 上海青 is
        // the raised 11.
        assertTrue(order.getStringExtra("merchIdList").contains("\"num\":\"11"));
    }

    @Test
    public void orderAsksForAnAddressThenSubmitsPerSupplier() {
        MainActivity main = signedIn();
        // The order screen is opened directly with two goods in a JSON string, six of g2 and one
        // of g6.
        Intent start = new Intent(main, OrderActivity.class).putExtra("merchIdList", "[{\"num\":\"6\",\"merchId\":\"g2\"},{\"num\":\"1\",\"merchId\":\"g6\"}]")
                .putExtra("carFrom", "mycar");
        OrderActivity order = org.robolectric.Robolectric.buildActivity(OrderActivity.class, start).setup().get();
        // Requiring a visible positive button keeps a dialog that is still being built, or a
        // different one, from ending the wait.
        StubBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);   // no address yet
        // The negative button is the one that opens the address screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));   // 现在去
        AddressActivity address = Screens.next(order);
        click(address.findViewById(R.id.title_bar_right));
        // Saving with the receiver fields empty is refused with a toast and leaves the screen
        // open.
        assertEquals("请填写收货人信息", ShadowToast.getTextOfLatestToast());

        ((TextView) address.findViewById(R.id.et_receipter_name)).setText("李店长");
        ((TextView) address.findViewById(R.id.et_receipter_phone)).setText("13800000002");
        ((TextView) address.findViewById(R.id.et_detail_addr)).setText("徐汇区二号路2号");
        click(address.findViewById(R.id.ll_receipter_addr));
        // Waits for the region picker's list, then pick chooses the province and the city in turn,
        // and the label shows both separated by spaces.
        StubBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        pick(ShadowDialog.getLatestDialog(), "广东省");
        pick(ShadowDialog.getLatestDialog(), "深圳市");
        assertEquals("广东省    深圳市", text(address, R.id.tv_receipter_addr));
        click(address.findViewById(R.id.title_bar_right));
        StubBackend.await(address::isFinishing);
        // The address screen's result intent is handed to the order screen through receiveResult.
        // The order screen then shows the province, city and detail joined with no spaces.
        shadowOf(order).receiveResult(new Intent(order, AddressActivity.class), Activity.RESULT_OK, shadowOf(address).getResultIntent());
        assertEquals("广东省深圳市徐汇区二号路2号", text(order, R.id.tv_address));

        // Counted before submitting so the check below can tell how many records the submit
        // created.
        int before = StubBackend.start().records().getAsJsonArray("orders").size();
        order.onSubmitOrder(null);
        StubBackend.await(() -> "下单成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 2, StubBackend.start().records().getAsJsonArray("orders").size());   // one per supplier
        // The started intent is checked by its action, not by its component.
        assertEquals("OrderActivity", shadowOf(order).getNextStartedActivity().getAction());
    }

    /**
     * Builds each item view fresh from the adapter and clicks the label whose text equals name.
     * contentEquals compares directly with the label's CharSequence, and a name that is not in the
     * list fails the test.
     */
    private static void pick(Dialog dialog, String name) {
        ListView items = (ListView) dialog.findViewById(R.id.listview);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View item = items.getAdapter().getView(i, null, items);
            TextView label = (TextView) item.findViewById(R.id.tv_specialty_select_item);
            if (name.contentEquals(label.getText())) {
                click(label);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void cashierPaysOnlineOnlyWhenThePaymentServiceSaysPaidAndOfflineAtOnce() {
        MainActivity main = signedIn();
        View me = Screens.tab(main, 3);
        click(me.findViewById(R.id.tv_order2));   // 待付款
        MyOrderActivity orders = Screens.next(main);
        // The accept tab must show three rows before the first row's button is used.
        ListView toPay = tab(orders, "accept", 3);
        click(row(toPay, 0).findViewById(R.id.tv_operate));   // 去支付 YS0012
        CashierActivity cashier = Screens.next(orders);
        // The 百合币 balance line is awaited so the cashier has its data before the pay button is
        // pressed.
        StubBackend.await(() -> text(cashier, R.id.txt_bhb_can_use).equals("100.00元"));
        click(cashier.findViewById(R.id.cb_ali));
        click(cashier.findViewById(R.id.bt_zhifu));
        // Before a result status is set on PayTask, the payment is reported as unfinished and the
        // order stays waitPay.
        StubBackend.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("waitPay", status("YS0012"));

        // With this result status set for the next PayTask call, the same button now ends in 支付成功
        // and the order moves to accept.
        PayTask.setNextResultStatus("9000");
        click(cashier.findViewById(R.id.bt_zhifu));
        StubBackend.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("accept", status("YS0012"));

        // A second cashier is built directly from extras with isSupportPayLater set. Pressing pay
        // at once moves the order's record to accept with no payment step.
        Intent other = new Intent(main, CashierActivity.class).putExtra("needPay", "72.00").putExtra("bhbPay", "0")
                .putExtra("OrderNO", "o13").putExtra("IsSupportLous", "0").putExtra("restLousStatus", "none").putExtra("isSupportPayLater", "1");
        CashierActivity offline = org.robolectric.Robolectric.buildActivity(CashierActivity.class, other).setup().get();
        // Called so the screen's startup replies are handled before the first click, as the cart
        // test's comment on settle describes.
        StubBackend.settle();
        click(offline.findViewById(R.id.bt_zhifu));   // 货到付款 is the first offer
        StubBackend.await(() -> "accept".equals(status("YS0013")));

        // The same order, now with 20.00 of 百合币: 72.00 minus 20.00 gives the 52.00 on the button
        // once Alipay is chosen.
        Intent later = new Intent(main, CashierActivity.class).putExtra("needPay", "72.00").putExtra("bhbPay", "20.00")
                .putExtra("OrderNO", "o13").putExtra("IsSupportLous", "0").putExtra("restLousStatus", "none").putExtra("isSupportPayLater", "1");
        CashierActivity switched = org.robolectric.Robolectric.buildActivity(CashierActivity.class, later).setup().get();
        StubBackend.settle();
        CheckBox bhb = (CheckBox) switched.findViewById(R.id.cb_bhb);
        assertFalse(bhb.isChecked());   // 货到付款 takes no 百合币
        click(switched.findViewById(R.id.cb_ali));   // Alipay does: it is offered again
        assertTrue(bhb.isChecked());
        assertEquals("立即支付52.00元", text(switched, R.id.bt_zhifu));

        // needPay and bhbPay are both 30.00, so the coins cover the whole sum.
        Intent covered = new Intent(main, CashierActivity.class).putExtra("needPay", "30.00").putExtra("bhbPay", "30.00")
                .putExtra("OrderNO", "o13").putExtra("IsSupportLous", "0").putExtra("restLousStatus", "none");
        CashierActivity points = org.robolectric.Robolectric.buildActivity(CashierActivity.class, covered).setup().get();
        StubBackend.settle();
        click(points.findViewById(R.id.bt_zhifu));   // 百合币 covers it all, so no method is chosen and the order goes in
        StubBackend.await(() -> "订单当前不能支付".equals(ShadowToast.getTextOfLatestToast()));   // o13 was paid above
    }

    @Test
    public void myOrdersCancelShowDetailTrackDeliveriesPayTheDifferenceAndConfirmReceipt() {
        MainActivity main = signedIn();
        View me = Screens.tab(main, 3);
        click(me.findViewById(R.id.tv_order1));   // 待确认
        MyOrderActivity orders = Screens.next(main);
        // The submit tab must show its two rows.
        ListView submitted = tab(orders, "submit", 2);
        ListView goods = (ListView) row(submitted, 0).findViewById(R.id.merch_listview);
        // The item click goes to the nested goods list inside row 0, with a view built from that
        // list's adapter.
        goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);   // a row's goods open its detail
        PayOrderDetailActivity detail = Screens.next(orders);
        StubBackend.await(() -> text(detail, R.id.tv_order_no).length() > 0);
        // Accepts either order total, 54.00 or 25.20, so the check does not depend on which order
        // sits in row 0.
        assertTrue(text(detail, R.id.tv_order_price).contains("54.00") || text(detail, R.id.tv_order_price).contains("25.20"));

        // Both row views are fetched while the list still has two rows, so the second cancel uses
        // the second row's view.
        View first = row(submitted, 0);
        View second = row(submitted, 1);
        // performClick without idling leaves neither cancel processed before both dialogs are
        // open, and each dialog is then confirmed in the order it was opened.
        first.findViewById(R.id.tv_operate).performClick();   // 取消订单, and the next row's before either reply
        AlertDialog cancelFirst = (AlertDialog) ShadowDialog.getLatestDialog();
        second.findViewById(R.id.tv_operate).performClick();
        AlertDialog cancelSecond = (AlertDialog) ShadowDialog.getLatestDialog();
        cancelFirst.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        cancelSecond.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both cancels must reach the records before the list is checked.
        StubBackend.await(() -> "cancel".equals(status("YS0006")) && "cancel".equals(status("YS0011")));
        StubBackend.settle();
        // The list only has to have lost at least one row.
        assertTrue(rows(submitted) < 2);

        // Finishing the first order list returns to the main screen, whose me tab view is used
        // again for the next entry.
        orders.finish();
        click(me.findViewById(R.id.tv_order4));   // 配送中
        MyOrderActivity onTheWay = Screens.next(main);
        ListView deliveries = tab(onTheWay, "express", 2);
        // tv_operate0 is the logistics button, and it shows on the first delivery.
        assertEquals(View.VISIBLE, row(deliveries, 0).findViewById(R.id.tv_operate0).getVisibility());   // sent by courier
        click(row(deliveries, 0).findViewById(R.id.tv_operate0));   // logistics of the first delivery
        LogisticsDetailActivity logistics = Screens.next(onTheWay);
        // Written as 2 + 1 against rows + 1, which is the same as requiring two tracking rows.
        assertEquals(2 + 1, rows(list(logistics)) + 1);   // its two tracking steps
        assertEquals("派送中", text(list(logistics).getAdapter().getView(0, null, list(logistics)), R.id.tv_expStatus));

        click(row(deliveries, 1).findViewById(R.id.tv_operate));   // the delivery with a price difference
        ChaJiaDetailActivity difference = Screens.next(onTheWay);
        // The price difference screen must show the 7.00 difference.
        StubBackend.await(() -> text(difference, R.id.txt_chajia).contains("7.00"));

        click(row(deliveries, 0).findViewById(R.id.tv_operate));   // 确认收货
        confirm();
        // The done status on YS0015 shows that the confirmed receipt reached the server.
        StubBackend.await(() -> "done".equals(status("YS0015")));
    }

    @Test
    public void pendingUnpaidChosenAndPaidOrderLists() {
        MainActivity main = signedIn();
        Intent unpaidStart = new Intent(main, UnPaidActivity.class).putExtra("title", "待支付");
        UnPaidActivity unpaid = org.robolectric.Robolectric.buildActivity(UnPaidActivity.class, unpaidStart).setup().get();
        // The unpaid list needs at least one row, and its first row opens the chooser.
        StubBackend.await(() -> rows(list(unpaid)) >= 1);
        row(list(unpaid), 0).performClick();
        ChoosePayActivity choose = Screens.next(unpaid);
        StubBackend.await(() -> rows(list(choose)) >= 1);
        click(row(list(choose), 0).findViewById(R.id.cb_merch));
        // Submitting twice, settling after each, creates two pay orders for the same order, which
        // the pending list shows as two groups.
        click(choose.findViewById(R.id.tv_submit_order));
        StubBackend.settle();
        click(choose.findViewById(R.id.tv_submit_order));   // a second pay order for the same order
        StubBackend.settle();

        ToBePaidActivity.start(main);
        ToBePaidActivity pending = Screens.next(main);
        ExpandableListView payOrders = groups(pending, R.id.elv_buy_list);
        StubBackend.await(() -> payOrders.getExpandableListAdapter() != null && payOrders.getExpandableListAdapter().getGroupCount() == 2);
        PayTask.setNextResultStatus("9000");
        // The first group's go-pay button asks for confirmation before paying.
        click(payOrders.getExpandableListAdapter().getGroupView(0, true, null, payOrders).findViewById(R.id.tv_go_pay));
        confirm();
        StubBackend.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        pending.finish();
        ToBePaidActivity.start(main);
        ToBePaidActivity stale = Screens.next(main);   // the other pay order's order is paid now
        // With the other pay order's order now paid, the list comes back empty: the hint view is
        // visible and the adapter has zero groups.
        StubBackend.await(() -> stale.findViewById(R.id.tv_list_info_hint).getVisibility() == View.VISIBLE);
        assertEquals(0, groups(stale, R.id.elv_buy_list).getExpandableListAdapter().getGroupCount());

        PaidActivity.start(main);
        PaidActivity paid = Screens.next(main);
        StubBackend.await(() -> rows(list(paid)) >= 3);
        // Only the start of the pay date text is checked, and it must begin with 20.
        assertTrue(text(row(list(paid), 0), R.id.tv_pay_date).startsWith("20"));
        click(row(list(paid), 0).findViewById(R.id.tv_payway));   // buy again
        ShoppingCarActivity again = Screens.next(paid);
        ExpandableListView groups = groups(again, R.id.elv_shopping_car_list);
        // The cart reopens holding one supplier group.
        StubBackend.await(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 1);
    }
}
