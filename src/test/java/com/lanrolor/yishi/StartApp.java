/*
 * Drives one scripted walk through the app and captures each screen. It starts the stub backend,
 * hosts the launcher, presses the update dialog's negative button and advances the main looper so
 * the splash hands off. It then signs in and visits the four main tabs in order. save lets pending
 * work settle and lays the window decor out at a fixed 720 by 1280 so every image has the same
 * size.
 */
package com.lanrolor.yishi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.activity.MainActivity;
import com.lanrolor.testing.Screens;
import com.lanrolor.testing.StubBackend;
import com.lanrolor.yishi.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way its host runs it (README: mvn -q test -Dtest=StartApp): Robolectric hosts
 * LauncherActivity against stubs/server, follows it to MainActivity, signs in with the demo account
 * and saves what shows (splash, login, each tab) as PNG files under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * A relative path, resolved against the directory the tests run from; it is created on the
     * first save.
     */
    private final File out = new File("target/start");

    private void save(Activity activity, String name) throws Exception {
        // Lets pending backend replies and posted UI work land before the screen is drawn.
        StubBackend.pump(500);
        View root = activity.getWindow().getDecorView();
        // The decor gets a definite 720 by 1280 size before drawing, whatever size the test window
        // has, so the bitmap below is filled to its edges.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.mkdirs();
        try (FileOutputStream file = new FileOutputStream(new File(out, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("saved " + new File(out, name + ".png"));
    }

    @Test
    public void start() throws Exception {
        StubBackend.start();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        save(launcher, "0-splash");
        // The update dialog appears only after the release check has answered, so the test waits
        // for it before pressing its negative button.
        StubBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Two seconds of looper time lets the splash's delayed hand-off run; only after that is
        // the started intent recorded for the next line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("splash opened " + next.getComponent().getShortClassName());

        StubBackend.signIn("13800000001", "123456");
        MainActivity main = Screens.main().get();
        String[] names = {"1-home", "2-report", "3-service", "4-me"};
        // Tab index i is saved under names[i], so the array order must match the tab order: home,
        // report, service, me.
        for (int i = 0; i < names.length; i++) {
            Screens.tab(main, i);
            Thread.sleep(500);   // replies from stubs/server
            save(main, names[i]);
        }
    }
}
