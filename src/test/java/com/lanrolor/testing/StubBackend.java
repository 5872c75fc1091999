/*
 * Runs one stub server for the whole test run and gives tests ways to sign in and to wait on the
 * main looper. Every entry point calls start first, because start also sets the property the app
 * reads to find the server. signIn drives the real login screen, while pump, settle and await move
 * the Robolectric main looper along in bounded steps as network replies arrive on other threads.
 */
package com.lanrolor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lanrolor.base.activity.account.LoginActivity;
import com.lanrolor.base.util.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * One stubs/server instance per test JVM, on a free port; the app reaches it through the
 * yishi.openapi setting, which must be in place before URLConstants is first loaded.
 */
public final class StubBackend {
    /**
     * Null until the first start call; after that, every test in the JVM shares it, so records
     * changed by one test are seen by the next.
     */
    private static StubServer server;

    private StubBackend() {
    }

    /**
     * Synchronized so that two callers cannot both see null and start two servers.
     */
    public static synchronized StubServer start() {
        if (server == null) {
            System.setProperty("stubserver.time", "12:00");   // the report records' business day is today
            try {
                server = new StubServer(Paths.get("stubs/server/data.json"));
                // Port 0 lets the system choose a free port; baseUrl is read only after start.
                server.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("yishi.openapi", server.baseUrl());
        }
        return server;
    }

    /** Signs in through the app's own login screen, as a user would. */
    public static void signIn(String account, String password) {
        signIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), account, password);
    }

    /** Signs in on the login screen that the intent opens; returns the screen's result. */
    public static Intent signIn(Intent loginIntent, String account, String password) {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(com.lanrolor.base.R.id.login_phone_number)).setText(account);
        ((EditText) login.findViewById(com.lanrolor.base.R.id.login_passwd)).setText(password);
        login.findViewById(com.lanrolor.base.R.id.btn_user_login).performClick();
        // A refused sign-in that never finishes the screen ends in await's timeout. One that
        // finishes without a session fails the check below.
        await(() -> login.isFinishing());
        if (!UserUtils.getInstance().userIsLogin()) {
            throw new AssertionError("sign-in failed");
        }
        // The result intent the login screen set, or null if it set none.
        return shadowOf(login).getResultIntent();
    }

    /**
     * Runs at most max queued main-looper tasks. Bounded, because a ticker thread (the report
     * tab's article roll) posts without end once Robolectric's clock lets its sleeps pass at once.
     */
    public static void pump(int max) {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Stops early once the looper is idle, so 200 is only a ceiling.
        for (int i = 0; i < max && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Lets replies that nothing on screen shows arrive and be handled. */
    public static void settle() {
        try {
            // A fixed half-second sleep for replies that no condition can watch, then one bounded
            // pump.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        pump(200);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        // The ten-second limit is wall-clock time, not Robolectric's clock. The 20 ms sleep gives
        // network threads time to post between pumps.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            pump(200);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pump after the condition holds lets work queued along with that reply finish
        // too.
        pump(200);
    }
}
