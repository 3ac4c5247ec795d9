/*
 * Checks that an applet's favorite calls reach the store server configured for the client, and
 * that reportEvent lands in the event recorder. Before each test, a local server answers the
 * favorite list and unfavorite paths with fixed JSON. The client is then initialised with a store
 * config pointing at that server and user u1, applet app7 is started, and the server is closed
 * afterwards. Favorite calls are awaited because their answers come back from the server, while
 * reportEvent is checked as soon as invoke returns.
 */
package com.syvonix.lib.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.client.FinStoreConfig;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.modules.common.EventRecorderKt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Favorites go to the applet's store server through Retrofit; reported events are recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoreApisTest {
    private LocalServer store;
    private FinAppHomeActivity applet;

    @Before
    public void setUp() throws Exception {
        store = new LocalServer()
                .answerJson("/api/v1/mop/runtime/applet/favorite/list",
                        "{\"errcode\":\"OK\",\"data\":{\"total\":1,\"list\":[{\"appId\":\"fav1\",\"name\":\"Meter\"}]}}")
                .answerJson("/api/v1/mop/runtime/applet/unfavorite", "{\"errcode\":\"OK\",\"data\":{}}");
        FinStoreConfig storeConfig = new FinStoreConfig("key", "secret", store.url(), "", "/api/v1/mop/", "", "SM");
        FinAppConfig config = new FinAppConfig.Builder()
                .setFinStoreConfigs(Collections.singletonList(storeConfig)).build();
        // userId is set on the built config and shows up again in the favorite list query checked
        // below.
        config.userId = "u1";
        FinAppClient.init(RuntimeEnvironment.getApplication(), config, null);
        applet = AppletTestSupport.startApplet("app7");
    }

    @After
    public void tearDown() {
        store.close();
    }

    @Test
    public void favoritesAreListedAndDeletedOnTheStore() throws Exception {
        AppletTestSupport.Answer list = new AppletTestSupport.Answer();
        applet.invoke("favoriteAppletGetList", new JSONObject(), list);
        assertTrue(list.await().ok);
        assertEquals("fav1", list.result.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("appId"));
        // With no paging in the call, the list request sends user u1, an empty encryptedUserId,
        // page 1 and a page size of 10.
        assertTrue(store.requests.toString().contains("userId=u1&encryptedUserId=&pageNo=1&pageSize=10"));

        AppletTestSupport.Answer delete = new AppletTestSupport.Answer();
        applet.invoke("favoriteAppletDelete", new JSONObject().put("appId", "fav1"), delete);
        assertTrue(delete.await().ok);
        // Deletion is a POST to the unfavorite path whose JSON body names the applet.
        assertTrue(store.requests.stream().anyMatch(r -> r.startsWith("POST /api/v1/mop/runtime/applet/unfavorite") && r.contains("\"appId\":\"fav1\"")));
    }

    @Test
    public void reportedEventsAreRecorded() throws Exception {
        AppletTestSupport.Answer report = new AppletTestSupport.Answer();
        applet.invoke("reportEvent", new JSONObject().put("eventId", "open_meter"), report);
        assertTrue(report.ok);
        // Events are looked up by the applet id they were reported from, and the first one for
        // app7 holds the event id.
        assertTrue(EventRecorderKt.getEventRecorder().queryEvents("app7").get(0).getEventData().contains("open_meter"));
    }
}
