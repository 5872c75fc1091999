/*
 * Exercises the main screen under Robolectric with the stub backend: tab switching, the report
 * tab's login and permission gate, pressing back twice to exit, and opening a scanned web address.
 * setUp starts the stub and builds the screen before each test, and tearDown pauses, stops and
 * destroys it so no activity outlives its test.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.app.zxing.CaptureActivity;
import com.lanrolor.base.activity.account.LoginActivity;
import com.lanrolor.base.activity.other.WebsiteActivity;
import com.lanrolor.base.fragment.main.MeFragment;
import com.lanrolor.base.fragment.main.ServiceFragment;
import com.lanrolor.testing.Screens;
import com.lanrolor.testing.StubBackend;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.fragment.main.NewHomeFragment;
import com.lanrolor.yishi.fragment.main.ReportFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        StubBackend.start();
        controller = Screens.main();
        main = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private Fragment shown() {
        // Lets the stub backend work for a while before reading the current fragment, so a tab
        // switch has finished.
        StubBackend.pump(200);
        return main.getmCurrentFragment();
    }

    private void tab(int id) {
        ((RadioButton) main.findViewById(id)).performClick();
    }

    @Test
    public void theTabBarSwitchesTabs() {
        assertTrue(shown() instanceof NewHomeFragment);
        tab(R.id.rb_service);
        assertTrue(shown() instanceof ServiceFragment);
        tab(R.id.rb_me);
        assertTrue(shown() instanceof MeFragment);
        assertTrue(shown().isVisible());
        tab(R.id.rb_home);
        assertTrue(shown() instanceof NewHomeFragment);
    }

    @Test
    public void theReportTabAsksForLoginAndRefusesAUserWithoutTheReportRight() {
        tab(R.id.rb_report);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // With no one signed in, the report tab opens login for a result instead of switching.
        assertEquals(100, login.requestCode);

        // Signs in through the stub and hands its reply back to the main screen as the login
        // result.
        Intent result = StubBackend.signIn(login.intent, "13800000002", "654321");   // no report right
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, result);
        assertEquals("权限不足，请联系管理员增加权限", ShadowToast.getTextOfLatestToast());
        // After the refusal the tab bar falls back to home.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());

        // An account with the right, signed in directly, reaches the report fragment without a
        // login screen.
        StubBackend.signIn("13800000001", "123456");
        tab(R.id.rb_report);
        assertTrue(shown() instanceof ReportFragment);
    }

    @Test
    public void aSecondBackPressSoonAfterTheFirstExits() {
        // Advances the main clock three seconds before the first press, so it is handled as a lone
        // first press and only warns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertEquals("再次返回，退出易食", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes straight after, inside the exit window.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aScannedWebAddressOpensInTheBrowserScreen() {
        // The scan icon sits in the home fragment's view.
        shown().getView().findViewById(R.id.img_erweima).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The scanner's result reaches the main screen under the codedContent extra, as
        // CaptureActivity returns it.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "https://menu.example/dish/42"));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebsiteActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://menu.example/dish/42", web.getStringExtra("httpURL"));
    }
}
