/*
 * Starts one StubServer per class as the applet store, opens the "osm-web-bff" applet the way Home
 * does, and compares what the activity loaded with the store's own records. Report settings are
 * compared after unit conversion. The framework is compared by version, by its marker file and by
 * the content of each file on disk.
 */
package com.syvonix.lib.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.framework.FrameworkManager;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.utils.StorageUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import server.StubServer;

/** What the applet Home opens takes from its store as it starts: the report settings and the framework. */
@RunWith(RobolectricTestRunner.class)
public class AppletStartTest {
    /**
     * Shared by both tests: started once in startServer and stopped in stopServer, which also
     * clears the store URL property.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppletTestSupport.startStore();
    }

    @AfterClass
    public static void stopServer() {
        AppletTestSupport.stopStore(server);
    }

    @Test
    public void theStoresReportSettingsAreUsed() throws Exception {
        FinAppHomeActivity applet = AppletTestSupport.startAsHome("osm-web-bff");
        // The report config arrives asynchronously, so waitFor runs the main looper until it is
        // set.
        AppletTestSupport.waitFor(() -> applet.getReportConfig() != null);
        JsonObject stored = server.store.reportConfig;
        assertEquals(stored.get("reportCountThreshold").getAsInt(), applet.getReportConfig().getReportCountThreshold());
        // The store gives seconds and the config holds milliseconds: for example, 30 becomes
        // 30000.
        assertEquals(stored.get("reportInterval").getAsInt() * 1000, applet.getReportConfig().getReportInterval());
        // The store gives kilobytes and the config holds bytes: for example, 64 becomes 65536.
        assertEquals(stored.get("reportMsgSizeThreshold").getAsInt() * 1024, applet.getReportConfig().getReportMsgSizeThreshold());
    }

    @Test
    public void theFrameworkTheStoreNamesIsInstalled() throws Exception {
        FinAppHomeActivity applet = AppletTestSupport.startAsHome("osm-web-bff");
        FinAppInfo info = applet.currentHost().getFinAppInfo();
        String storeName = info.finStoreConfig.storeName;
        assertEquals("2.1.0", info.frameworkVersion);
        // Framework install finishes in the background, so this waits until loadFrameworkInfo
        // returns something for this store.
        AppletTestSupport.waitFor(() -> FrameworkManager.INSTANCE.loadFrameworkInfo(applet, storeName) != null);
        assertEquals("2.1.0", FrameworkManager.INSTANCE.loadFrameworkInfo(applet, storeName).getVersion());
        File dir = StorageUtil.getFrameworkDir(applet, storeName, "2.1.0");
        // The marker file is what shows the install completed, not just the directory.
        assertTrue(new File(dir, StorageUtil.getFrameworkMarkerFileName()).exists());
        // store.frameworks maps a version to an object of file name to content, and each file on
        // disk must match that content as UTF-8.
        for (Map.Entry<String, JsonElement> file : server.store.frameworks.getAsJsonObject("2.1.0").entrySet()) {
            assertEquals(file.getValue().getAsString(),
                    new String(Files.readAllBytes(new File(dir, file.getKey()).toPath()), StandardCharsets.UTF_8));
        }
    }
}
