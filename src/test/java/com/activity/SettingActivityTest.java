/*
 * Drives the settings screen under Robolectric after StubBackend.signIn, clicking its rows by view
 * id and checking the dialogs, toasts and started activities that result. Each test gets a freshly
 * built SettingActivity from setUp. One test also clears the static instance field of
 * LoginSampleHelper by reflection and rebuilds the screen, so the update check runs both with and
 * without that instance.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.chat.helper.LoginSampleHelper;
import com.lanrolor.base.activity.other.WebsiteActivity;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.testing.StubBackend;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.activity.report.ReportPeriodSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Reassigned when a test rebuilds the screen, so click always targets the newest instance.
     */
    private SettingActivity settings;

    /**
     * Clicks a view on the current screen, then runs the main looper's queued work so anything the
     * click posted has run before the test goes on.
     */
    private void click(int id) {
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // lets the click debouncer take the next tap
    }

    @Before
    public void setUp() {
        StubBackend.signIn("13800000001", "123456");
        // setup() takes the activity through create, start and resume, so its views can be clicked
        // at once.
        settings = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("title", "设置")).setup().get();
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndInChat() {
        click(R.id.btn_user_logout);
        // The logout click is expected to raise a confirmation, and the cast fails the test if the
        // newest dialog is not an AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts the logout, and the assertions hold only after the screen
        // begins finishing, so the test waits on isFinishing first.
        StubBackend.await(() -> settings.isFinishing());

        assertFalse(UserUtils.getInstance().userIsLogin());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingRowsOpenAboutUpdateCheckAndBusinessDay() throws Exception {
        click(R.id.rl_about_us);
        assertEquals(WebsiteActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(R.id.rl_summary_period);
        assertEquals(ReportPeriodSettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        click(R.id.rl_check_update);
        StubBackend.await(() -> {
            TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return message != null && message.getText().toString().contains("检测到新版本V2.0.0");
        });

        // A restarted app keeps its saved session but has not signed in to chat: there is no IM kit.
        Dialog offered = ShadowDialog.getLatestDialog();
        // Dismissed so that the next wait can tell a newly shown dialog apart from this one by
        // identity.
        offered.dismiss();
        Field helper = LoginSampleHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // Setting a static field with a null target clears LoginSampleHelper's instance, so the
        // rebuilt screen runs the update check without it.
        helper.set(null, null);
        settings = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("title", "设置")).setup().get();
        click(R.id.rl_check_update);
        StubBackend.await(() -> {
            TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            // The identity test against offered keeps the first check's dialog from satisfying
            // this wait.
            return ShadowDialog.getLatestDialog() != offered && message != null && message.getText().toString().contains("检测到新版本V2.0.0");
        });
    }
}
