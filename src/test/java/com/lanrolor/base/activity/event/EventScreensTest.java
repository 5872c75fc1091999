/*
 * Tests drive the app from the signed-in main screen into the group-buying event screens under
 * Robolectric, with StubBackend serving the data and keeping the records that the assertions read
 * back. Each test calls signedIn, which creates the MainActivity controller that tearDown later
 * destroys. The click helper runs queued main-looper work after a tap, so the next screen or
 * dialog is ready. event() walks from the home tab's tile to one event's detail screen. pay()
 * finds the stored payment record behind a cashier order number, so a test can check that paying
 * really changed it.
 */
package com.lanrolor.base.activity.event;

import static com.lanrolor.testing.Screens.list;
import static com.lanrolor.testing.Screens.row;
import static com.lanrolor.testing.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.activity.MainActivity;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanrolor.base.activity.ActivitiesDetailActivity;
import com.lanrolor.base.activity.CashierActivity;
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

/** Group-buying events, from the home tab's 团购活动 tile and the Me tab's order row. */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {
    /**
     * Set only by signedIn; every test must call it first, or tearDown fails on a null controller.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private MainActivity signedIn() {
        StubBackend.signIn("13800000001", "123456");
        controller = Screens.main();
        return controller.get();
    }

    /**
     * Reads a TextView's current text; the caller must pass the id of a TextView on that screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // Runs handlers and posted work the tap queued, so a started activity or dialog exists
        // before the next step looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the first account's groupOrders, checking both the preOrder (deposit) and the
     * balanceOrder of each, and returns the first whose payOrderNo matches.
     */
    private static JsonObject pay(String payOrderNo) {
        for (JsonElement order : StubBackend.start().records().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("groupOrders")) {
            for (String kind : new String[]{"preOrder", "balanceOrder"}) {
                // An order may lack one of the two kinds, so a missing object is skipped rather
                // than dereferenced.
                JsonObject pay = order.getAsJsonObject().getAsJsonObject(kind);
                if (pay != null && pay.get("payOrderNo").getAsString().equals(payOrderNo)) {
                    return pay;
                }
            }
        }
        // No match in any order means the app asked for a pay order the backend never created, so
        // the test fails here.
        throw new AssertionError("no pay order " + payOrderNo);
    }

    private EventDetailActivity potatoes(MainActivity main) {
        return event(main, 0, "冬季土豆团购");
    }

    private EventDetailActivity event(MainActivity main, int index, String title) {
        Screens.tab(main, 0).findViewById(R.id.menu3).performClick();   // 团购活动
        GroupShoppingListActivity events = Screens.next(main);
        // The list fills asynchronously from the backend; four rows means the whole stub event
        // list has arrived.
        StubBackend.await(() -> rows(list(events)) == 4);
        row(list(events), index).performClick();
        EventDetailActivity event = Screens.next(events);
        // The detail screen also loads asynchronously, so the title check doubles as proof that
        // the chosen row opened the intended event.
        StubBackend.await(() -> text(event, R.id.et_event_name).equals(title));
        return event;
    }

    @Test
    public void eventListShowsRunningEventsFirstAndOpensOne() {
        MainActivity main = signedIn();
        Screens.tab(main, 0).findViewById(R.id.menu3).performClick();   // 团购活动
        GroupShoppingListActivity events = Screens.next(main);
        StubBackend.await(() -> rows(list(events)) == 4);
        // Row 2 is an ended event, while the running ones are placed ahead of it.
        assertEquals("已过期", ((TextView) row(list(events), 2).findViewById(R.id.tv_countdown)).getText().toString());
        row(list(events), 1).performClick();
        // The second row carries id ev3, so the list is sorted by state rather than kept in
        // backend order.
        assertEquals("ev3", shadowOf(events).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void eventDetailCountsDownAndListsItsOrders() {
        MainActivity main = signedIn();
        EventDetailActivity event = potatoes(main);
        // A running event shows hours, minutes and seconds, for example 12:05:09; a finished one
        // would show other text and fail the pattern.
        assertTrue(text(event, R.id.tv_countdown).matches("\\d+:\\d\\d:\\d\\d"));   // running, not 已结束
        assertTrue(event.findViewById(R.id.tv_buying).isEnabled());
        click(event.findViewById(R.id.tv_order_list));
        EventDetailOrderListActivity orders = Screens.next(event);
        StubBackend.await(() -> rows(list(orders)) >= 2);
    }

    @Test
    public void bookingClampsTheQuantityAndPaysTheDepositAtTheCashier() {
        MainActivity main = signedIn();
        EventDetailActivity event = potatoes(main);
        click(event.findViewById(R.id.tv_buying));
        // The order button opens a quantity dialog rather than a new screen.
        AlertDialog quantity = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText number = findEdit(quantity.getWindow().getDecorView());
        // The screen limits 25 to the maximum, so the booking screen below shows 20.
        number.setText("25");   // more than the 20 one restaurant may book
        quantity.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BookOrderActivity book = Screens.next(event);
        // The address arriving from the backend shows that the booking screen has finished
        // loading.
        StubBackend.await(() -> text(book, R.id.tv_address).length() > 0);
        assertTrue(text(book, R.id.tv_number).contains("20"));
        ((TextView) book.findViewById(R.id.et_buyer_message)).setText("请上午送达");
        click(book.findViewById(R.id.btn_submit_order));
        // Submitting waits on the backend, so the cashier starts only after that reply.
        StubBackend.await(() -> shadowOf(book).peekNextStartedActivity() != null);
        CashierActivity cashier = Screens.next(book);
        // 200.00 is the deposit for the 20 units booked; the full price would be paid later as the
        // balance.
        assertEquals("200.00", cashier.getIntent().getStringExtra("needPay"));
        String deposit = cashier.getIntent().getStringExtra("OrderNO");
        StubBackend.settle();
        // Sets the result status the stubbed payment call reports next; it is set just before the
        // tap that triggers it.
        PayTask.setNextResultStatus("9000");
        click(cashier.findViewById(R.id.bt_zhifu));
        // The payment record is checked directly, so the test passes only if the app reported the
        // payment to the backend.
        StubBackend.await(() -> "success".equals(pay(deposit).get("payStatus").getAsString()));

        EventDetailActivity beer = event(main, 1, "春节酒水团购");
        click(beer.findViewById(R.id.tv_buying));   // a second booking, with the quantity left empty
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(again.getWindow().getDecorView()).setText("");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BookOrderActivity second = Screens.next(beer);
        StubBackend.await(() -> text(second, R.id.tv_address).length() > 0);
        // An empty quantity is raised to the minimum of 5.
        assertTrue(text(second, R.id.tv_number).contains("5"));   // the least one restaurant may book
        click(second.findViewById(R.id.btn_submit_order));
        StubBackend.await(() -> shadowOf(second).peekNextStartedActivity() != null);
        // The started intent is only inspected, not opened, since the second deposit is left
        // unpaid.
        String other = shadowOf(second).getNextStartedActivity().getStringExtra("OrderNO");
        assertTrue(!other.equals(deposit));   // its own deposit number
        // A second booking creates its own pay order in the waiting state instead of reusing the
        // paid one.
        assertEquals("wait", pay(other).get("payStatus").getAsString());
    }

    /**
     * Depth-first search of a view tree; returns the first EditText found, or null when there is
     * none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myEventOrdersPayTheBalanceOnReceipt() {
        MainActivity main = signedIn();
        View me = Screens.tab(main, 3);
        click(me.findViewById(R.id.tv_order5));   // 拼团
        GroupOrderListActivity orders = Screens.next(main);
        StubBackend.await(() -> rows(list(orders)) >= 3);
        // Rows come from the account's group orders in the order shown.
        View first = row(list(orders), 0);   // the beef: deposit paid, the event is over
        // A paid deposit on an ended event offers receipt and balance payment in one step.
        assertEquals("收货并支付尾款", ((TextView) first.findViewById(R.id.tv_go_pay)).getText().toString());
        click(first.findViewById(R.id.tv_go_pay));
        CashierActivity cashier = Screens.next(orders);
        // The cashier is asked for the balance, 500.00, not the deposit.
        assertEquals("500.00", cashier.getIntent().getStringExtra("needPay"));
        StubBackend.settle();
        PayTask.setNextResultStatus("9000");
        click(cashier.findViewById(R.id.bt_zhifu));
        // GB1 is the balance pay order of that first row.
        StubBackend.await(() -> "success".equals(pay("GB1").get("payStatus").getAsString()));

        // A fully paid order offers only confirmation of receipt.
        View paidInFull = row(list(orders), 3);   // the eggs: paid in full, nothing left to pay
        assertEquals("确认收货", ((TextView) paidInFull.findViewById(R.id.tv_go_pay)).getText().toString());
        click(paidInFull.findViewById(R.id.tv_go_pay));
        // Confirming receipt with nothing owed marks pay order GB6 successful without going
        // through the cashier.
        StubBackend.await(() -> "success".equals(pay("GB6").get("payStatus").getAsString()));
    }

    @Test
    public void aPaidDepositHasItsReceipt() {
        MainActivity main = signedIn();
        // Opened directly with a pay-order id rather than by navigation; signedIn still runs first
        // so the backend knows the account.
        ActivitiesDetailActivity receipt = org.robolectric.Robolectric.buildActivity(ActivitiesDetailActivity.class,
                new Intent(main, ActivitiesDetailActivity.class).putExtra("id", "GP3")).setup().get();
        // The amount is the last field to fill, so waiting on it means the receipt has loaded.
        StubBackend.await(() -> text(receipt, R.id.txt_money).equals("50.00"));
        assertEquals("定金：", text(receipt, R.id.money));
        assertEquals("进口牛肉团购", text(receipt, R.id.txt_name));
    }
}
