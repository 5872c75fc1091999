/*
 * Starts UpdateService with an AppItem whose download URL points at StubServer, waits for the
 * install intent for the APK file, and compares that file with the bytes StubServer.apkBytes gives
 * for a name and size. interrupted writes the first 5000 bytes of a named APK and saves that
 * position and URL in the breakPoint preferences. The resume test uses it to check that a matching
 * URL continues from the saved position, while a different URL starts over.
 */
package com.lanrolor.yishi.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanrolor.testing.StubBackend;
import com.lanrolor.utils.PathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    /**
     * The size passed to apkBytes for every expected file, both the whole one and the one cut at
     * 5000 bytes.
     */
    private static final int APK_SIZE = 204800;
    private StubServer server;
    private Application app;
    private File apk;

    @Before
    public void setUp() {
        server = StubBackend.start();
        app = RuntimeEnvironment.getApplication();
        // The file the install intent must point at and the one whose bytes are compared.
        apk = new File(PathUtils.getXYDownloadPath(), "update_LBH.apk");
    }

    private void download() {
        // The AppItem returned by getInfo gets its download URL replaced before each start.
        AppItem item = AppItem.getInfo();
        item.setDownloadUrl(server.baseUrl() + "download/yishi-2.0.0.apk");
        Robolectric.buildService(UpdateService.class,
                new Intent(app, UpdateService.class).putExtra(UpdateService.EXTRA_APPITEM, item))
                .create().startCommand(0, 1);
        final Intent[] install = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, because each
        // getNextStartedActivity call consumes the intent it returns.
        StubBackend.await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(apk.getAbsolutePath(), install[0].getData().getPath());
    }

    @Test
    public void downloadsTheUpdateAndShowsItInTheNotification() throws Exception {
        download();

        assertArrayEquals(StubServer.apkBytes("yishi-2.0.0.apk", APK_SIZE), Files.readAllBytes(apk.toPath()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must have been posted for the download.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    private void interrupted(String name) throws Exception {
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(Arrays.copyOf(StubServer.apkBytes(name, APK_SIZE), 5000));
        }
        // commit writes the preferences at once, so the service reads the break point when it
        // starts.
        app.getSharedPreferences("breakPoint", Context.MODE_PRIVATE).edit().putInt(UpdateService.KEY_POSITION, 5000)
                .putString(UpdateService.KEY_URL, server.baseUrl() + "download/" + name).commit();
    }

    @Test
    public void resumesFromTheSavedBreakPoint() throws Exception {
        byte[] whole = StubServer.apkBytes("yishi-2.0.0.apk", APK_SIZE);
        interrupted("yishi-2.0.0.apk");

        download();

        assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));
        // After a full download the saved position reads 0, and the default of -1 tells a missing
        // key apart from that.
        assertEquals(0, app.getSharedPreferences("breakPoint", Context.MODE_PRIVATE).getInt(UpdateService.KEY_POSITION, -1));

        interrupted("yishi-1.9.0.apk");   // an older release's download broke off: the new one starts over
        download();
        // The result is again the whole new APK, with none of the older release's first 5000 bytes
        // left in the file.
        assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));
    }
}
