/*
 * Tests VersionManager.getVersionServerInfo against the stub backend's appVersion record. With the
 * stub's own release, it must report a successful request, version 2.0.0, the stub's download URL
 * and update type "1". With the record's version lowered to 100, the update type must be "0".
 */
package com.lanrolor.yishi.update;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.lanrolor.testing.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VersionManagerTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubBackend.start();
    }

    @Test
    public void versionCheckReturnsTheServersReleaseAndUpdateType() {
        Map<String, String> info = new VersionManager(RuntimeEnvironment.getApplication()).getVersionServerInfo();

        assertEquals(VersionManager.INFO_VALUE_REQUEST_OK, info.get(VersionManager.INFO_KEY_REQUEST_STATE));
        assertEquals("2.0.0", info.get(VersionManager.INFO_KEY_SERVER_VERSION));
        assertEquals(server.baseUrl() + "download/yishi-2.0.0.apk", info.get(VersionManager.INFO_KEY_DOWNURL));
        assertEquals("1", info.get(VersionManager.INFO_KEY_UPDATETYPE));
    }

    @Test
    public void aReleaseNoNewerThanTheInstalledOneMeansNoUpdate() {
        // Edits the stub server's own record, so the request made below sees the lowered version.
        JsonObject release = server.records().getAsJsonObject("appVersion");
        int version = release.get("version").getAsInt();
        release.addProperty("version", 100);   // the manifest's versionCode
        try {
            Map<String, String> info = new VersionManager(RuntimeEnvironment.getApplication()).getVersionServerInfo();
            assertEquals("0", info.get(VersionManager.INFO_KEY_UPDATETYPE));
        } finally {
            release.addProperty("version", version);
        }
    }
}
