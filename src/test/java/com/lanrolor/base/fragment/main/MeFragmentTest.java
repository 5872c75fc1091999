/*
 * Checks the main screen's fourth tab after signing in: the figures it fills in from the stub
 * server, the height of its rows, and which screen each labelled row starts when tapped. Rows are
 * found by their label text with rowLabelled and tapped through the label's grandparent, which
 * these tests treat as the row's clickable container.
 */
package com.lanrolor.base.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activity.MainActivity;
import com.activity.SettingActivity;
import com.lanrolor.testing.Screens;
import com.lanrolor.testing.StubBackend;
import com.lanrolor.yishi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * A depth-first search for a TextView whose text equals the label exactly. Returns null when
     * nothing matches, so callers that chain getParent get a NullPointerException.
     */
    private static View rowLabelled(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowLabelled(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void meShowsTheAccountsFiguresAndOpensItsRows() {
        StubBackend.signIn("13800000001", "123456");
        controller = Screens.main();
        MainActivity main = controller.get();
        View me = Screens.tab(main, 3);
        TextView unread = (TextView) me.findViewById(R.id.tv_num_hint);
        // The unread count comes with a reply, so it is awaited; the other figures are read
        // straight after it with no waits of their own.
        StubBackend.await(() -> "2".contentEquals(unread.getText()));
        assertEquals("2", unread.getText().toString());
        assertEquals("150.00", ((TextView) me.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("411.00", ((TextView) me.findViewById(R.id.tv_total_consumption)).getText().toString());
        assertEquals("2", ((TextView) me.findViewById(R.id.tv_num_hint1)).getText().toString());   // submitted orders

        // Two levels up from the label is the row view that takes the tap and has a height.
        View settings = (View) rowLabelled(me, "设置").getParent().getParent();
        assertTrue(settings.getHeight() > 0 && settings.getHeight() < me.getHeight() / 4);   // every row gets one line
        settings.performClick();
        // Settings is started for a result, so it is read with getNextStartedActivityForResult.
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void everyRowOpensItsScreen() {
        StubBackend.signIn("13800000001", "123456");
        controller = Screens.main();
        MainActivity main = controller.get();
        View me = Screens.tab(main, 3);
        // Waiting for the credit row makes sure the rows have been built before any lookup.
        StubBackend.await(() -> rowLabelled(me, "白条服务") != null);
        // Each pair holds a row's label and the end of the class name that row should start;
        // endsWith spares the full package names.
        String[][] rows = {{"白条服务", "baitiao.BaiTiaoActivity"}, {"我的收藏", "collect.MyCollectActivity"}, {"我的足迹", "collect.FootmarkListActivity"},
                {"百合币收支记录", "baihebi.BaiHeBiRecordActivity"}, {"历史交易", "smart.BuyAgainActivity"}, {"待评价", "personal.ToBeCommetActivity"},
                {"我的评价", "personal.CommentListActivity"}, {"权限管理", "personal.RbacActivity"}, {"设置", "SettingActivity"}};
        for (String[] row : rows) {
            ((View) rowLabelled(me, row[0]).getParent().getParent()).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // latest tap. The label is the failure message, so a failure names its row.
            assertTrue(row[0], shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(row[1]));
        }
    }
}
