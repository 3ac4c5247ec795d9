/*
 * Checks that the push client id reaches the device settings and the server. The test starts a
 * stub server, points the app at it through the osm.baseUrl property and stores a session token
 * under "Authorization", so the binding call is made as the signed-in account. Initializing
 * PushManager records a service start, and the test builds and runs MyIntentService from that
 * intent by hand. The intent's "clientid" extra must end up in PushConfig.clientId, in the
 * "deviceId" preference and, asynchronously, as "pushCid" on the account.
 */
package com.zenrotor.osm.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.zenrotor.osm.App;
import com.zenrotor.osm.Screens;

import app.push.PushConfig;
import server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyIntentServiceTest {

    @Test
    public void theClientIdFromPushStartBecomesTheDeviceIdAndIsBoundToTheSignedInAccount() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty("osm.baseUrl", server.baseUrl());
        JsonObject account = server.store.account("loginAccount", "inspector");
        // commit() writes the token synchronously, so it is in place before the service runs.
        App.appManager.getPrefs().edit().putString("Authorization", server.store.openSession(account)).commit();

        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().initialize(app);
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric does not start the service by itself, so it is created and given a start
        // command with flags 0 and start id 1.
        Robolectric.buildService(MyIntentService.class, started).create().startCommand(0, 1);

        String cid = started.getStringExtra("clientid");
        assertEquals(cid, PushConfig.clientId);
        assertEquals(cid, App.appManager.getPrefs().getString("deviceId", ""));
        // The binding call finishes off the main thread, so the test polls up to 50 times at 100
        // ms, about five seconds, before asserting.
        for (int i = 0; i < 50 && !account.has("pushCid"); i++) {
            Thread.sleep(100);
        }
        assertEquals(cid, account.get("pushCid").getAsString());
        Screens.settle();
        server.stop();
        System.clearProperty("osm.baseUrl");
    }
}
