/*
 * Tests the splash's update check against the stub server's release record. With an optional
 * update, the dialog's negative button opens MainActivity. With no newer version there is no
 * dialog. With a forced update, the positive button starts UpdateService and no activity follows.
 * setUp reads the record's version and uptype and restoreRelease writes them back, because the
 * tests edit that shared record in place and later tests would see the altered release.
 */
package com.lanrolor.yishi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.activity.MainActivity;
import com.google.gson.JsonObject;
import com.lanrolor.testing.StubBackend;
import com.lanrolor.yishi.update.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * Held as the server's own record object, so addProperty on it changes what the server answers
     * to the launcher.
     */
    private JsonObject release;
    private int version;
    private int uptype;

    @Before
    public void setUp() {
        StubServer server = StubBackend.start();
        release = server.records().getAsJsonObject("appVersion");
        version = release.get("version").getAsInt();
        uptype = release.get("uptype").getAsInt();
    }

    @After
    public void restoreRelease() {
        // Runs even when a test fails, so the next test starts from the release as the server
        // first had it.
        release.addProperty("version", version);
        release.addProperty("uptype", uptype);
    }

    private AlertDialog launchAndWaitForDialog() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        StubBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private Intent nextStarted() {
        // 1700 ms of looper time covers the splash's delay before it starts the next screen; a
        // null result afterwards means nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashOffersTheOptionalUpdateThenOpensTheMainScreen() {
        AlertDialog dialog = launchAndWaitForDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("V2.0.0"));

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // 以后更新
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutANewerReleaseTheSplashGoesStraightOn() {
        // The test relies on 100 not being newer than the installed app's version, so no dialog
        // may appear.
        release.addProperty("version", 100);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Each poll advances the looper 200 ms, so the splash's timers keep running while the test
        // waits for it to finish.
        StubBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return launcher.isFinishing();
        });
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForcedUpdateStaysOnTheSplashAndDownloads() {
        // With uptype set to 2, per the test name a forced update, the dialog must lead only to
        // the download.
        release.addProperty("uptype", 2);
        AlertDialog dialog = launchAndWaitForDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 立即下载
        // Runs the work the click posted, so the service start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // Even after the full splash delay no activity is started, so the app stays on the splash.
        assertNull(nextStarted());
    }
}
