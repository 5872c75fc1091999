/*
 * Tests walk a signed-in owner through the Me tab's screens under Robolectric: reviews, favourites
 * and footprints, trade history with reordering, sub-account rights, password and gesture lock,
 * messages and the head image. StubBackend serves each screen and keeps the records that the
 * assertions read back through account(). signedIn stores both the controller and the Me tab view
 * in fields, and open() clicks a labelled row of that view and returns the activity it starts.
 * Native graphics mode is on for the class, so bitmaps keep real pixels; the head-image test
 * depends on this when it compresses, crops and decodes a photo. Touch input to the gesture grid
 * needs the views laid out first, which laidOut does before draw is used.
 */
package com.lanrolor.base.activity.personal;

import static com.lanrolor.testing.Screens.list;
import static com.lanrolor.testing.Screens.row;
import static com.lanrolor.testing.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lanrolor.base.activity.merch.ShoppingCarActivity;
import com.lanrolor.base.activity.personal.collect.FootmarkListActivity;
import com.lanrolor.base.activity.personal.collect.MyCollectActivity;
import com.lanrolor.base.activity.smart.BuyAgainActivity;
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

/** The Me tab's own screens, opened from its rows as a signed-in owner would. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class PersonalScreensTest {
    /**
     * Replaced when a test signs in again, so tearDown destroys whichever main screen is current.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * The Me tab's root view, taken from tab index 3 after sign-in; open() and the badge checks
     * read rows from it.
     */
    private View me;

    private MainActivity signedIn() {
        StubBackend.signIn("13800000001", "123456");
        controller = Screens.main();
        // Tab 3 is the Me tab; its view is kept so later rows can be found by label.
        me = Screens.tab(controller.get(), 3);
        return controller.get();
    }

    private static void click(View view) {
        view.performClick();
        // Lets the started activity and any posted work run before the caller looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the Me tab's row with the label and returns the screen it starts. */
    private <T extends Activity> T open(String label) {
        click(Screens.meRow(me, label));
        // Returns the next activity started from the main screen; the caller's declared type must
        // match, or the cast fails.
        return Screens.next(controller.get());
    }

    /**
     * Scans the backend's accounts for a memberId and returns null when none matches, which the
     * deletion check relies on.
     */
    private static JsonObject account(String memberId) {
        for (JsonElement account : StubBackend.start().records().getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("memberId").getAsString().equals(memberId)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void reviewingAnOrderMovesItFromToReviewToMyReviews() {
        signedIn();
        // The badge is hidden until the counts arrive from the backend, so visibility marks when
        // it is filled.
        StubBackend.await(() -> Screens.meRow(me, "待评价").findViewById(R.id.tv_is_news).getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) Screens.meRow(me, "待评价").findViewById(R.id.tv_is_news)).getText().toString());   // the badges count the records
        // The group-order hint must equal the number of group orders stored for account 1001.
        assertEquals(String.valueOf(account("1001").getAsJsonArray("groupOrders").size()), ((TextView) me.findViewById(R.id.tv_num_hint5)).getText().toString());
        ToBeCommetActivity toReview = open("待评价");
        StubBackend.await(() -> rows(list(toReview)) == 2);
        click(row(list(toReview), 0).findViewById(R.id.tv_operate));
        CommentSubmitActivity submit = Screens.next(toReview);
        ListView goods = (ListView) submit.findViewById(R.id.merch_listview);
        // The adapter's count includes footer views placed after the items, so they are subtracted
        // to fill only goods rows.
        for (int i = 0; i < goods.getAdapter().getCount() - goods.getFooterViewsCount(); i++) {
            ((TextView) goods.getAdapter().getView(i, null, goods).findViewById(R.id.et_comment_content)).setText("品质不错");
        }
        click(submit.findViewById(R.id.title_bar_right));
        // Submitting finishes the screen once the backend accepts, so finishing marks success.
        StubBackend.await(submit::isFinishing);
        // Robolectric does not send the finished screen's result back by itself, so it is
        // delivered by hand; the list reloads and should drop to one order.
        shadowOf(toReview).receiveResult(new android.content.Intent(toReview, CommentSubmitActivity.class), Activity.RESULT_OK, null);
        StubBackend.await(() -> rows(list(toReview)) == 1);

        CommentListActivity mine = open("我的评价");
        // Three reviews: the earlier ones plus the one just written, shown last at index 2.
        StubBackend.await(() -> rows(list(mine)) == 3);
        assertEquals("品质不错", ((TextView) row(list(mine), 2).findViewById(R.id.tv_comment_content)).getText().toString());
        // Dates show as year-month-day, for example 2024-01-31, with no time part.
        assertTrue(((TextView) row(list(mine), 0).findViewById(R.id.tv_date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        JsonElement last = StubBackend.start().records().getAsJsonArray("reviews").get(StubBackend.start().records().getAsJsonArray("reviews").size() - 1);
        // No star rating was tapped, so the stored score is 0.
        assertEquals(0, last.getAsJsonObject().get("score").getAsInt());   // no stars given, none stored
    }

    @Test
    public void favouritesFootprintsAndBuyingAgainFromTheTradeHistory() {
        signedIn();
        JsonObject collects = account("1001").getAsJsonObject("collects");
        // The total favourites count adds goods, suppliers and articles, which the list shows
        // together.
        int favourite = collects.getAsJsonArray("merch").size() + collects.getAsJsonArray("supp").size() + collects.getAsJsonArray("doc").size();
        MyCollectActivity favourites = open("我的收藏");
        // Ten rows is one page; more arrive only after pulling up.
        StubBackend.await(() -> rows(list(favourites)) == 10);   // the first page
        Screens.pullUp(favourites);
        // After the second page the list must hold every stored favourite.
        StubBackend.await(() -> rows(list(favourites)) == favourite);   // goods, suppliers and articles, as the shop's toggles left them
        favourites.finish();
        FootmarkListActivity footprints = open("我的足迹");
        StubBackend.await(() -> rows(list(footprints)) == 3);
        footprints.finish();

        BuyAgainActivity trades = open("历史交易");
        ExpandableListView groups = ((PullToRefreshExpandableListView) trades.findViewById(R.id.elv_buy_list)).getRefreshableView();
        StubBackend.await(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() >= 2);
        // Set to true if any line shows a delivered weight that differs from the ordered amount.
        boolean weighed = false;   // a line whose delivered weight differs from the order
        for (int g = 0; g < groups.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < groups.getExpandableListAdapter().getChildrenCount(g); c++) {
                View line = groups.getExpandableListAdapter().getChildView(g, c, false, null, groups);
                // The quantity text of such a line begins with "X (8+2"; OR-ing keeps the flag
                // once any line matches.
                weighed |= ((TextView) line.findViewById(R.id.tv_num)).getText().toString().startsWith("X (8+2");
            }
        }
        assertTrue(weighed);
        // A fresh group view for the first trade; its button buys the same goods again.
        click(groups.getExpandableListAdapter().getGroupView(0, true, null, groups).findViewById(R.id.tv_go_pay));   // 再次购买
        ShoppingCarActivity again = Screens.next(trades);
        ExpandableListView cart = ((PullToRefreshExpandableListView) again.findViewById(R.id.elv_shopping_car_list)).getRefreshableView();
        // Buying again fills a cart with the trade's goods under one group.
        StubBackend.await(() -> cart.getExpandableListAdapter() != null && cart.getExpandableListAdapter().getGroupCount() == 1);
    }

    @Test
    public void subAccountRightsAreListedEditedAndRemoved() {
        signedIn();
        RbacActivity users = open("权限管理");
        StubBackend.await(() -> rows(list(users)) == 2);
        // The title counts the sub-accounts shown.
        assertEquals("权限管理（共2个）", ((TextView) users.findViewById(R.id.tv_title)).getText().toString());

        // Row 0 is the sub-account stored as 1003, checked after saving below.
        click(row(list(users), 0));
        AddOrEditRbacActivity edit = Screens.next(users);
        ListView rights = (ListView) edit.findViewById(R.id.listview);
        StubBackend.await(() -> rights.getAdapter() != null && rights.getAdapter().getCount() == 2);
        // Right 1 is the report permission; ticking it saves as 1.
        click(rights.getAdapter().getView(1, null, rights).findViewById(R.id.cb_isAuth));   // may see reports
        click(edit.findViewById(R.id.title_bar_right));
        StubBackend.await(edit::isFinishing);
        assertEquals(1, account("1003").getAsJsonObject("right").get("report").getAsInt());

        // A long press asks for confirmation, and the positive button deletes the sub-account.
        row(list(users), 1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StubBackend.await(() -> rows(list(users)) == 1);
        // The deleted sub-account 1004 is removed from the records, not only from the list.
        assertEquals(null, account("1004"));

        click(users.findViewById(R.id.title_bar_right));   // 邀请
        AddOrEditRbacActivity invite = Screens.next(users);
        ((TextView) invite.findViewById(R.id.et_user_phone)).setText("13800000009");
        ((TextView) invite.findViewById(R.id.et_user_pass)).setText("999999");
        // Pending backend work is settled before the invite is submitted.
        StubBackend.settle();
        click(invite.findViewById(R.id.title_bar_right));
        StubBackend.await(invite::isFinishing);
        // The owner's main screen is destroyed here, because tearDown only destroys the controller
        // assigned below.
        controller.pause().stop().destroy();
        StubBackend.signIn("13800000009", "999999");
        controller = Screens.main();
        me = Screens.tab(controller.get(), 3);
        // The new account's name loading means the Me tab shows the invited account, not the
        // owner.
        StubBackend.await(() -> ((TextView) me.findViewById(R.id.tv_user_name)).getText().toString().equals("13800000009"));
        // The invited account has its own level and starts with 0 points.
        assertEquals("百合花", ((TextView) me.findViewById(R.id.txt_lev)).getText().toString());   // its own record, not the owner's
        assertEquals("0", ((TextView) me.findViewById(R.id.tv_point)).getText().toString());
    }

    /** Draws a pattern through the numbered points (1 to 9) of a laid-out gesture grid. */
    private static void draw(View grid, int... points) {
        // The grid is split into three equal cells per side, using the shorter side so the cells
        // stay square.
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Point p sits at column (p - 1) % 3 and row (p - 1) / 3, offset by half a cell to hit
            // the centre; point 6 gives column 2, row 1, so x = 2.5 cells and y = 1.5 cells.
            float x = ((points[i] - 1) % 3 + 0.5f) * cell;
            float y = ((points[i] - 1) / 3 + 0.5f) * cell;
            // The first point presses down and the rest are moves, each 1 ms later than the one
            // before.
            grid.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i, i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting ends the pattern; the up position is not read as a point.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + points.length, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        // Lets the screen react to the finished pattern, for example by showing a toast or a tip.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View laidOut(Activity screen, int id) {
        View root = screen.getWindow().getDecorView();
        // Measures the whole window at 720 by 1280, so the grid gets a real size; without it width
        // and height stay 0 and draw would compute a cell of 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return screen.findViewById(id);
    }

    @Test
    public void profilePasswordAndTheGestureLock() {
        // Account 1003 signs in here, so the password change is checked against that record.
        StubBackend.signIn("13800000003", "333333");   // a sub-account, whose password no other test uses
        controller = Screens.main();
        MainActivity main = controller.get();
        me = Screens.tab(main, 3);
        StubBackend.await(() -> ((TextView) me.findViewById(R.id.tv_user_name)).getText().length() > 0);
        click(me.findViewById(R.id.ll_personal_layout));
        PersonalInfoActivity profile = Screens.next(main);
        assertEquals("百合花", ((TextView) profile.findViewById(R.id.tv_level)).getText().toString());
        click(profile.findViewById(R.id.rl_modify_passwd));
        com.lanrolor.base.activity.account.ModifyPassWdActivity password = Screens.next(profile);
        // Saving with all fields empty must be refused with a toast.
        password.onSaveClick(null);
        assertEquals("新、旧密码均不能为空！", ShadowToast.getTextOfLatestToast());
        ((TextView) password.findViewById(R.id.register_old_passwd)).setText("333333");
        ((TextView) password.findViewById(R.id.register_new_passwd)).setText("333444");
        ((TextView) password.findViewById(R.id.register_re_passwd)).setText("333444");
        password.onSaveClick(null);
        StubBackend.await(password::isFinishing);
        // The new password is written to that account's record.
        assertEquals("333444", account("1003").get("password").getAsString());

        click(profile.findViewById(R.id.rl_gesture));
        ManagerGestureActivity gestures = Screens.next(profile);
        click(gestures.findViewById(R.id.ll_set_gesturelock));
        SetGestureLockActivity lock = Screens.next(gestures);
        View grid = laidOut(lock, R.id.gesturelock);
        // The same pattern is drawn twice, to enter it and then confirm it.
        draw(grid, 1, 2, 3, 6);
        draw(grid, 1, 2, 3, 6);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());

        // Clearing this flag and then creating any screen should bring up the lock screen.
        com.lanrolor.base.app.BaseActivity.isActive = false;   // the app went to the background
        org.robolectric.Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        // The lock screen is the next activity recorded as started from the main screen.
        com.lanrolor.base.activity.GestureActivity unlock = Screens.next(main);
        View unlockGrid = laidOut(unlock, R.id.gesturelock);
        // A different pattern is refused and the tip shows an error.
        draw(unlockGrid, 1, 5, 9);
        assertEquals("输入错误", ((TextView) unlock.findViewById(R.id.tip)).getText().toString());
        draw(unlockGrid, 1, 2, 3, 6);
        // The pattern set earlier unlocks the app and closes the lock screen.
        assertTrue(unlock.isFinishing());

        // Switching the lock off shows the option to turn it on again.
        click(gestures.findViewById(R.id.ll_change_status));   // off again
        assertEquals("开启手势密码", ((TextView) gestures.findViewById(R.id.txt_status)).getText().toString());
        com.lanrolor.base.app.BaseActivity.isActive = false;
        org.robolectric.Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        // With the lock off, the same steps start no lock screen.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());   // no lock screen now
    }

    @Test
    public void messagesAndTheConversationList() {
        signedIn();
        click(me.findViewById(R.id.title_bar_right));
        MsgActivity messages = Screens.next(controller.get());
        // The message list holds the three stored messages.
        StubBackend.await(() -> ((ListView) messages.findViewById(R.id.listview)).getAdapter().getCount() == 3);

        click(me.findViewById(R.id.title_bar_left));   // 历史消息
        com.chat.ContractListActivity chats = Screens.next(controller.get());
        // The conversation list shows its content in one fragment.
        StubBackend.await(() -> chats.getSupportFragmentManager().getFragments().size() == 1);
        assertTrue(chats.findViewById(R.id.contentasdasd) != null);
        assertEquals("历史消息", ((TextView) chats.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theHeadImageIsPickedCroppedAndUploaded() throws Exception {
        MainActivity main = signedIn();
        java.io.File photo = new java.io.File(main.getFilesDir(), "head.png");
        // A solid colour is used, so any pixel of the uploaded image can be compared with it.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(120, 120, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.rgb(200, 120, 60));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        String before = account("1001").get("logoURL").getAsString();
        click(me.findViewById(R.id.civ_fragment_my_user_head));
        // The tap on the head image asks for a picture for a result; feeding the file back makes
        // the app start the crop screen.
        android.content.Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        android.content.Intent cropStart = shadowOf(main).getNextStartedActivityForResult().intent;
        // The crop screen is built from the intent the app sent, since a started-for-result
        // activity is not launched by itself.
        com.lanrolor.base.activity.other.CropImageActivity crop = org.robolectric.Robolectric.buildActivity(
                com.lanrolor.base.activity.other.CropImageActivity.class, cropStart).setup().get();
        // Laying out gives the crop view a size before the crop is completed.
        laidOut(crop, R.id.cropImg);
        shadowOf(Looper.getMainLooper()).idle();
        click(crop.findViewById(R.id.btn_complete));
        // The crop's result is delivered back to the main screen, which then uploads the image.
        shadowOf(main).receiveResult(cropStart, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The upload is done once the stored image path changes.
        StubBackend.await(() -> !account("1001").get("logoURL").getAsString().equals(before));
        try (java.io.InputStream served = new java.net.URL(StubBackend.start().baseUrl() + account("1001").get("logoURL").getAsString()).openStream()) {
            int pixel = android.graphics.BitmapFactory.decodeStream(served).getPixel(10, 10);   // the picked photo, not a placeholder
            // The pixel's red and blue must stay within 12 of the original 200 and 60, which
            // allows for scaling and re-encoding.
            assertTrue(Math.abs(android.graphics.Color.red(pixel) - 200) < 12 && Math.abs(android.graphics.Color.blue(pixel) - 60) < 12);
        }
    }
}
