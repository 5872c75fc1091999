/*
 * Checks the home tab for a signed-in owner and for a visitor. Signed in, it waits for the order
 * badge, then checks the credit label, the hidden login prompt, that two tiles start the
 * shopping-centre and analysis screens, and that searching with an empty box raises a toast.
 * Without signing in, the credit entry offers an application and the login bar shows. Both tests
 * set controller so tearDown can destroy the screen.
 */
package com.lanrolor.yishi.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.activity.MainActivity;
import com.lanrolor.base.activity.NewShoppingCentreActivity;
import com.lanrolor.testing.Screens;
import com.lanrolor.testing.StubBackend;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.activity.AnalyseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void homeShowsTheRestaurantsCountsAndOpensItsTiles() {
        StubBackend.signIn("13800000001", "123456");
        controller = Screens.main();
        MainActivity main = controller.get();
        View home = Screens.tab(main, 0);
        TextView badge = (TextView) home.findViewById(R.id.tv_num_hint);
        // The badge turns visible only once the order count has arrived, so its text is filled by
        // the time it is read.
        StubBackend.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());   // orders on the way
        assertEquals("白条服务", ((TextView) home.findViewById(R.id.txt_baitiao)).getText().toString());
        // isShown is false if the view or any ancestor is not visible, so the login prompt may be
        // hidden at either level.
        assertFalse(home.findViewById(R.id.txt_login).isShown());

        home.findViewById(R.id.rel_menu3).performClick();
        // getNextStartedActivity consumes the recorded intent, so the next assertion sees only the
        // menu2 tap's intent.
        assertEquals(NewShoppingCentreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.menu2).performClick();
        assertEquals(AnalyseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.bt_search).performClick();
        // The toast is posted by the click and only appears once the main looper has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("输入框为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVisitorIsOfferedLoginAndTheCreditApplication() {
        // This test makes no signIn call, so the main screen is built as a visitor.
        controller = Screens.main();
        View home = Screens.tab(controller.get(), 0);
        TextView credit = (TextView) home.findViewById(R.id.txt_baitiao);
        StubBackend.await(() -> "申请白条".contentEquals(credit.getText()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_login_status).getVisibility());
    }
}
