package com.syvonix.lib.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.google.gson.JsonParser;
import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.client.FinStoreConfig;
import com.syvonix.lib.applet.main.FinAppHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The runtime's store managers (gray release, netdisk, feedback) against the stand-in store server. */
@RunWith(RobolectricTestRunner.class)
public class StoreManagersTest {
    private StubServer server;
    private FinStoreConfig store;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        store = new FinStoreConfig("key", "secret", server.baseUrl(), "", "/api/v1/mop/", "", "SM");
        FinAppConfig config = new FinAppConfig.Builder().setFinStoreConfigs(Collections.singletonList(store)).build();
        config.userId = "u1";
        FinAppClient.init(RuntimeEnvironment.getApplication(), config, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void appletStartSendsTheDeviceGrayConfigsAndGetsTheGrayVersionTheyMeet() throws Exception {
        server.store.applets.get(0).getAsJsonObject().getAsJsonArray("versions").add(JsonParser.parseString(
                "{\"version\":\"2.0.0\",\"sequence\":3,\"gray\":[{\"type\":\"phoneModels\",\"values\":[\"" + Build.MODEL
                        + "\"]},{\"type\":\"aSysVer\",\"values\":[\"" + Build.VERSION.RELEASE + "\"]}]}"));

        FinAppHomeActivity applet = AppletTestSupport.startApplet("osm-web-bff");

        FinAppInfo info = applet.currentHost().getFinAppInfo();
        await(() -> info.appVersion != null);
        assertEquals("2.0.0", info.appVersion);
        assertEquals(3, info.sequence);
        assertTrue(info.isGrayVersion);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
