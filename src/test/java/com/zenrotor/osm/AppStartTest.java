/*
 * Checks what App sets up on start under Robolectric: the network event logger module, a 60-second
 * call timeout, the registered queryParamByKey extension API and a database of 26 tables. It then
 * stores a LoginInfo and runs onCreate again, to check that the stored login becomes currentUser.
 */
package com.zenrotor.osm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.syvonix.lib.applet.client.FinAppClient;

import app.device.api.QueryParamApi;
import app.model.LoginInfo;
import app.net.events.NetworkEventLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void onCreateOpensTheDatabaseRegistersTheApiAndReadsTheStoredLoginOnTheNextStart() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(App.moduleList.get(0) instanceof NetworkEventLogger);
        assertTrue(App.asyncHttpClient.client.callTimeoutMillis() == 60_000);
        assertTrue(FinAppClient.INSTANCE.getExtensionApiManager().getRegisteredApis().get("queryParamByKey")
                instanceof QueryParamApi);
        try (Cursor c = app.daoSession.getDatabase().rawQuery(
                "SELECT count(*) FROM sqlite_master WHERE type='table' AND name<>'android_metadata' AND name NOT LIKE 'sqlite%'", null)) {
            c.moveToFirst();
            assertEquals(26, c.getInt(0));
        }

        LoginInfo login = new LoginInfo("t0k", "tenant", "login-1", "bind", "Ann", "1");
        app.daoSession.getLoginInfoDao().insert(login);
        // A second onCreate reads back the login inserted above, as a later start would.
        app.onCreate();
        assertEquals("login-1", App.currentUser.loginId);
        // Checks the exact class, so a subclass would not pass.
        assertSame(App.currentUser.getClass(), LoginInfo.class);
    }
}
