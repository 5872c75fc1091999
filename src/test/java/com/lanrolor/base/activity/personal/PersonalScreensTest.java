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
public class PersonalScreensTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private View me;

    private MainActivity signedIn() {
        StubBackend.signIn("13800000001", "123456");
        controller = Screens.main();
        me = Screens.tab(controller.get(), 3);
        return controller.get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the Me tab's row with the label and returns the screen it starts. */
    private <T extends Activity> T open(String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        me.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (label.contentEquals(((TextView) view).getText())) {
                click((View) view.getParent().getParent());
                return Screens.next(controller.get());
            }
        }
        throw new AssertionError("no row " + label);
    }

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
        ToBeCommetActivity toReview = open("待评价");
        StubBackend.await(() -> rows(list(toReview)) == 2);
        click(row(list(toReview), 0).findViewById(R.id.tv_operate));
        CommentSubmitActivity submit = Screens.next(toReview);
        ListView goods = (ListView) submit.findViewById(R.id.merch_listview);
        for (int i = 0; i < goods.getAdapter().getCount() - goods.getFooterViewsCount(); i++) {
            ((TextView) goods.getAdapter().getView(i, null, goods).findViewById(R.id.et_comment_content)).setText("品质不错");
        }
        click(submit.findViewById(R.id.title_bar_right));
        StubBackend.await(submit::isFinishing);
        shadowOf(toReview).receiveResult(new android.content.Intent(toReview, CommentSubmitActivity.class), Activity.RESULT_OK, null);
        StubBackend.await(() -> rows(list(toReview)) == 1);

        CommentListActivity mine = open("我的评价");
        StubBackend.await(() -> rows(list(mine)) == 3);
        assertEquals("品质不错", ((TextView) row(list(mine), 2).findViewById(R.id.tv_comment_content)).getText().toString());
    }

    @Test
    public void favouritesFootprintsAndBuyingAgainFromTheTradeHistory() {
        signedIn();
        JsonObject collects = account("1001").getAsJsonObject("collects");
        int favourite = collects.getAsJsonArray("merch").size() + collects.getAsJsonArray("supp").size() + collects.getAsJsonArray("doc").size();
        MyCollectActivity favourites = open("我的收藏");
        StubBackend.await(() -> rows(list(favourites)) == favourite);   // goods, suppliers and articles, as the shop's toggles left them
        favourites.finish();
        FootmarkListActivity footprints = open("我的足迹");
        StubBackend.await(() -> rows(list(footprints)) == 3);
        footprints.finish();

        BuyAgainActivity trades = open("历史交易");
        ExpandableListView groups = ((PullToRefreshExpandableListView) trades.findViewById(R.id.elv_buy_list)).getRefreshableView();
        StubBackend.await(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() >= 2);
        click(groups.getExpandableListAdapter().getGroupView(0, true, null, groups).findViewById(R.id.tv_go_pay));   // 再次购买
        ShoppingCarActivity again = Screens.next(trades);
        ExpandableListView cart = ((PullToRefreshExpandableListView) again.findViewById(R.id.elv_shopping_car_list)).getRefreshableView();
        StubBackend.await(() -> cart.getExpandableListAdapter() != null && cart.getExpandableListAdapter().getGroupCount() == 1);
    }

    @Test
    public void subAccountRightsAreListedEditedAndRemoved() {
        signedIn();
        RbacActivity users = open("权限管理");
        StubBackend.await(() -> rows(list(users)) == 2);

        click(row(list(users), 0));
        AddOrEditRbacActivity edit = Screens.next(users);
        ListView rights = (ListView) edit.findViewById(R.id.listview);
        StubBackend.await(() -> rights.getAdapter() != null && rights.getAdapter().getCount() == 2);
        click(rights.getAdapter().getView(1, null, rights).findViewById(R.id.cb_isAuth));   // may see reports
        click(edit.findViewById(R.id.title_bar_right));
        StubBackend.await(edit::isFinishing);
        assertEquals(1, account("1003").getAsJsonObject("right").get("report").getAsInt());

        row(list(users), 1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StubBackend.await(() -> rows(list(users)) == 1);
        assertEquals(null, account("1004"));
    }
}
