/*
 * Follows the credit (白条), 百合币 and member-points screens for two stub accounts, reached from the
 * Me and home tabs. signedIn signs in and opens the main screen. account reads the stub server's
 * stored records, so tests can check what changed on the backend as well as on screen. addPhoto
 * drives the gallery pick and the crop through hand-delivered activity results. Native graphics
 * mode lets the test bitmap really be drawn, compressed and cropped.
 */
package com.lanrolor.base.activity.baitiao;

import static com.lanrolor.testing.Screens.list;
import static com.lanrolor.testing.Screens.row;
import static com.lanrolor.testing.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.MainActivity;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.lanrolor.base.activity.CashierActivity;
import com.lanrolor.base.activity.H5Activity;
import com.lanrolor.base.activity.baihebi.BaiHeBiRecordActivity;
import com.lanrolor.base.activity.other.CropImageActivity;
import com.lanrolor.base.activity.personal.ConvertMemberActivity;
import com.lanrolor.base.activity.personal.MemberActivity;
import com.lanrolor.testing.Screens;
import com.lanrolor.testing.StubBackend;
import com.lanrolor.yishi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Credit (白条), 百合币 and member points, reached from the Me and home tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreditScreensTest {
    /**
     * Set by signedIn, which every test calls, so tearDown always has a controller to close.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private MainActivity signedIn(String user, String password) {
        StubBackend.signIn(user, password);
        controller = Screens.main();
        return controller.get();
    }

    private static JsonObject account(int index) {
        // Reads the stored records fresh on each call, so an await around it re-checks the server
        // state. Index 0 is the account of the first user, the one who repays, and index 1 is the
        // second user's.
        return StubBackend.start().records().getAsJsonArray("accounts").get(index).getAsJsonObject();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the 百合币 list shows spending. */
    private static boolean spent(BaiHeBiRecordActivity bhb) {
        // The spending list shows a deduction word in its first row's detail, which tells it apart
        // from the income list.
        return ((TextView) row(list(bhb), 0).findViewById(R.id.txt_detail)).getText().toString().contains("抵扣");
    }

    /** Picks a photo from the gallery and crops it, as the application form asks. */
    private static void addPhoto(BaiTiaoActivity apply, int area, File photo) {
        click(apply.findViewById(area));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 相册
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery request is answered with a file URI for the photo, after which the screen
        // starts the crop for a result.
        Intent gallery = shadowOf(apply).getNextStartedActivityForResult().intent;
        shadowOf(apply).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropStart = shadowOf(apply).getNextStartedActivityForResult().intent;
        // The crop activity is built by hand from the exact intent the form started, then given a
        // fixed 720 by 1280 measure and layout so its views have a size before the crop completes.
        CropImageActivity crop = org.robolectric.Robolectric.buildActivity(CropImageActivity.class, cropStart).setup().get();
        View root = crop.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        click(crop.findViewById(R.id.btn_complete));
        // Handing the crop's result intent back to the form fills that one photo area.
        shadowOf(apply).receiveResult(cropStart, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    }

    @Test
    public void aRestaurantWithoutCreditAppliesWithItsPhotosAndThenWaitsForReview() throws Exception {
        MainActivity main = signedIn("13800000002", "654321");
        View me = Screens.tab(main, 3);
        // The Me tab's credit row shows up only after the account state arrives, so the test polls
        // for the not-yet-opened label.
        StubBackend.await(() -> { java.util.ArrayList<View> f = new java.util.ArrayList<>(); me.findViewsWithText(f, "白条服务(未开通)", View.FIND_VIEWS_WITH_TEXT); return !f.isEmpty(); });
        click(Screens.meRow(me, "白条服务(未开通)"));
        BaiTiaoActivity apply = Screens.next(main);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty form fails on name and phone first, and once those are filled the front of the
        // ID card is asked for.
        click(apply.findViewById(R.id.btn_submit));
        assertEquals("姓名、手机号都不能为空！", ShadowToast.getTextOfLatestToast());
        ((TextView) apply.findViewById(R.id.name)).setText("李店长");
        ((TextView) apply.findViewById(R.id.phone)).setText("13800000002");
        click(apply.findViewById(R.id.btn_submit));
        assertEquals("请上传身份证正面！", ShadowToast.getTextOfLatestToast());

        File photo = new File(apply.getFilesDir(), "photo.png");
        // A 200 by 120 bitmap in one colour, saved as PNG in the app's files directory, serves as
        // every photo.
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 140, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        addPhoto(apply, R.id.rl_id_card, photo);
        addPhoto(apply, R.id.rl_id_card_over, photo);
        addPhoto(apply, R.id.rl_license, photo);
        // The licence preview becomes visible only after the third photo is added.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.img_license).getVisibility());
        click(apply.findViewById(R.id.btn_submit));
        // The form finishes after the backend accepts it, and the stored account then records the
        // submitted status and the encoded licence image.
        StubBackend.await(apply::isFinishing);
        assertEquals("submit", account(1).get("lousStatus").getAsString());
        assertTrue(account(1).getAsJsonObject("lousApplication").get("imgLicense").getAsString().length() > 100);   // the photo, in Base64
    }

    @Test
    public void creditOverviewBillsRepaymentAndItsHistory() {
        MainActivity main = signedIn("13800000001", "123456");
        Screens.tab(main, 0).findViewById(R.id.rel_menu2).performClick();   // 白条
        BaiTiaoActivity credit = Screens.next(main);
        // Available credit and next month's payment come from the overview reply, with the
        // available amount used as the signal that it has arrived.
        StubBackend.await(() -> text(credit, R.id.txt_can_use).equals("4669.00"));
        assertEquals("331.00", text(credit, R.id.txt_nextmonth_pay));
        click(credit.findViewById(R.id.instructions));
        H5Activity rules = Screens.next(credit);
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("aboutlouscredit.jsp"));

        click(credit.findViewById(R.id.txt_detail));
        RepayOrderListActivity history = Screens.next(credit);
        // Two repayment records come back, and the first is labelled as repaid.
        StubBackend.await(() -> rows(list(history)) == 2);
        assertTrue(((TextView) row(list(history), 0).findViewById(android.R.id.text1)).getText().toString().endsWith("已还款"));
        row(list(history), 0).performClick();
        RepayOrderDetailListActivity items = Screens.next(history);
        StubBackend.await(() -> rows(list(items)) == 2);

        click(credit.findViewById(R.id.lin_check));
        MyBillActivity bills = Screens.next(credit);
        // The billed list lives in a fragment looked up by tag, so the wait covers both the
        // fragment existing and its list holding two rows.
        StubBackend.await(() -> bills.getSupportFragmentManager().findFragmentByTag("BillFragment") != null
                && rows(((com.handmark.pulltorefresh.library.PullToRefreshListView) bills.getSupportFragmentManager()
                .findFragmentByTag("BillFragment").getView().findViewById(R.id.lv_refresh_list)).getRefreshableView()) == 2);
        click(bills.findViewById(R.id.rel_no_bill));   // the unbilled tab and its header
        StubBackend.await(() -> bills.getSupportFragmentManager().findFragmentByTag("mNoBillFragment") != null
                && bills.getSupportFragmentManager().findFragmentByTag("mNoBillFragment").getView() != null);
        ListView unbilled = ((com.handmark.pulltorefresh.library.PullToRefreshListView) bills.getSupportFragmentManager()
                .findFragmentByTag("mNoBillFragment").getView().findViewById(R.id.lv_refresh_list)).getRefreshableView();
        StubBackend.await(() -> rows(unbilled) == 2);
        // Row 0 of the unbilled adapter is the header, built here through getView to check its
        // spending summary.
        View head = unbilled.getAdapter().getView(0, null, unbilled);
        assertEquals(View.VISIBLE, head.getVisibility());
        assertTrue(((TextView) head.findViewById(R.id.txt_detail)).getText().toString().startsWith("已消费"));
        click(bills.findViewById(R.id.rel_bill));

        View billed = bills.getSupportFragmentManager().findFragmentByTag("BillFragment").getView();
        click(billed.findViewById(R.id.btn_submit));   // 立即还款
        StubBackend.await(() -> shadowOf(bills).peekNextStartedActivity() != null);
        CashierActivity cashier = Screens.next(bills);
        // The cashier is opened with the billed amount to pay.
        assertEquals("195.00", cashier.getIntent().getStringExtra("needPay"));
        click(billed.findViewById(R.id.btn_submit));   // again: the repayment already waiting
        StubBackend.await(() -> shadowOf(bills).peekNextStartedActivity() != null);
        // The second request gets the same order number as the first.
        assertEquals(cashier.getIntent().getStringExtra("OrderNO"), shadowOf(bills).getNextStartedActivity().getStringExtra("OrderNO"));
        StubBackend.settle();
        // Sets the status the payment SDK will report for the next payment before the pay button
        // is pressed.
        PayTask.setNextResultStatus("9000");
        click(cashier.findViewById(R.id.bt_zhifu));
        StubBackend.await(() -> account(0).getAsJsonArray("lousItems").size() == 2);   // the billed items are repaid
        // The cashier's result is handed back to the bills screen by hand, and the billed list
        // reloads empty.
        shadowOf(bills).receiveResult(cashier.getIntent(), Activity.RESULT_OK, null);
        StubBackend.await(() -> rows(((com.handmark.pulltorefresh.library.PullToRefreshListView) billed.findViewById(R.id.lv_refresh_list)).getRefreshableView()) == 0);
    }

    @Test
    public void pointsLedgersAndExchangingPointsForBhb() {
        MainActivity main = signedIn("13800000002", "654321");
        View me = Screens.tab(main, 3);
        click(Screens.meRow(me, "百合币收支记录"));
        BaiHeBiRecordActivity bhb = Screens.next(main);
        StubBackend.await(() -> rows(list(bhb)) == 2);
        // The total counter and the two income rows come from the same reply.
        assertTrue(text(bhb, R.id.txt_all).contains("120"));
        click(bhb.findViewById(R.id.rel_used));
        StubBackend.await(() -> text(bhb, R.id.txt_other).contains("20") && rows(list(bhb)) == 2 && spent(bhb));
        // Switching tabs twice without waiting leaves an income reply in flight. After settling,
        // the spending list must still be the one shown.
        bhb.findViewById(R.id.rel_get).performClick();
        bhb.findViewById(R.id.rel_used).performClick();   // while the income list is still loading
        StubBackend.settle();
        assertTrue(spent(bhb));

        MemberActivity.start(main);
        MemberActivity points = Screens.next(main);
        // The points screen opens on income with two rows and a total of 500.
        StubBackend.await(() -> rows(list(points)) == 2 && text(points, R.id.txt_all).contains("500"));
        click(points.findViewById(R.id.bt_convert));
        ConvertMemberActivity exchange = Screens.next(points);
        // 450 points are left to spend. At 100 points per coin that allows 4 coins, so 9 is
        // rejected and 3 goes through.
        StubBackend.await(() -> text(exchange, R.id.txt_left_member).equals("450"));
        ((TextView) exchange.findViewById(R.id.ed_bhb)).setText("12345678901");
        assertEquals(9, ((TextView) exchange.findViewById(R.id.ed_bhb)).getText().length());   // within an int
        ((TextView) exchange.findViewById(R.id.ed_bhb)).setText("9");
        click(exchange.findViewById(R.id.bt_submit));
        assertEquals("输入有误！", ShadowToast.getTextOfLatestToast());   // only 4 can be had
        ((TextView) exchange.findViewById(R.id.ed_bhb)).setText("3");
        click(exchange.findViewById(R.id.bt_submit));
        StubBackend.await(() -> "兑换成功！".equals(ShadowToast.getTextOfLatestToast()));
        click(points.findViewById(R.id.rel_used));
        StubBackend.await(() -> rows(list(points)) == 3);   // 30, 20 and the 300 just exchanged
        new android.app.Instrumentation().callActivityOnResume(points);   // back on the screen, on the income tab
        StubBackend.await(() -> rows(list(points)) == 2);

        click(bhb.findViewById(R.id.rel_get));
        // The exchange appears as the newest income row.
        StubBackend.await(() -> rows(list(bhb)) == 3 && ((TextView) row(list(bhb), 0).findViewById(R.id.txt_detail)).getText().toString().contains("积分兑换"));
        // The stored account shows the coins added and points reduced: 450 minus the 300 spent on
        // 3 coins leaves 150.
        assertEquals("103.00", account(1).get("bhbDeposit").getAsString());
        assertEquals("150", account(1).get("points").getAsString());
    }
}
