/*
 * Checks the request and downloadFile APIs of the applet that Home opens against the StubServer
 * store, which also supplies the allowed domains. Each test gets a fresh applet whose service
 * bridge is replaced by a recorder. Progress events sent to the service JS bridge can then be
 * checked, and the server's session and file records serve as ground truth.
 */
package com.syvonix.lib.applet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.ValueCallback;

import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.service.ServiceBridge;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

/** request and downloadFile of the applet Home opens reach the stand-in server within the domains its store gives. */
@RunWith(RobolectricTestRunner.class)
public class NetworkApiTest {
    /**
     * Started once per class, since it is also the store the applet loads from.
     */
    private static StubServer server;
    private FinAppHomeActivity applet;
    /**
     * An instance field, and JUnit makes a new instance per test, so events never carry over
     * between tests.
     */
    private final List<String> serviceEvents = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppletTestSupport.startStore();
    }

    @AfterClass
    public static void stopServer() {
        AppletTestSupport.stopStore(server);
    }

    @Before
    public void setUp() throws Exception {
        applet = AppletTestSupport.startAsHome("osm-web-bff");
        // Records only sendToServiceJSBridge calls as "name data"; the other channels drop what
        // they get.
        applet.currentHost().setServiceBridge(new ServiceBridge() {
            @Override
            public void executeJavaScript(String script, ValueCallback<String> callback) {
            }

            @Override
            public void sendToPageJSBridge(String name, String data, Integer viewId, ValueCallback<String> callback) {
            }

            @Override
            public void sendEventToAppService(String name, String data) {
            }

            @Override
            public void sendToServiceJSBridge(String name, String data, Integer viewId, ValueCallback<String> callback) {
                serviceEvents.add(name + " " + data);
            }
        });
    }

    @Test
    public void requestReturnsStatusDataAndCookiesAndOtherDomainsAreRefused() throws Exception {
        // The count before the calls, to prove the refused request never reached the server.
        int sessions = server.store.sessions.size();
        AppletTestSupport.Answer answer = new AppletTestSupport.Answer();
        // Built on the server's own base URL, which the store lists as an allowed domain.
        applet.invoke("request", new JSONObject().put("url", server.baseUrl() + "api/osm/app/v1/auth/identificationmp/account/login")
                .put("method", "POST").put("data", new JSONObject().put("loginAccount", "inspector").put("loginPwd", "Osm@2024"))
                .put("taskId", "r1"), answer);
        assertTrue(answer.await().ok);
        assertEquals(200, answer.result.getInt("statusCode"));
        // data holds the raw response body as a string, so it is parsed again to reach the token.
        String token = new JSONObject(answer.result.getString("data")).getJSONObject("data").getString("token");
        // The session cookie value begins with the login token.
        assertTrue(answer.result.getJSONArray("cookies").getString(0).startsWith("SESSION=" + token));

        AppletTestSupport.Answer refused = new AppletTestSupport.Answer();
        // Same server and port under another host name: the host string is not in the domain list,
        // so the call is refused before sending.
        String outside = server.baseUrl().replace("127.0.0.1", "localhost") + "api/osm/app/v1/auth/identificationmp/account/login";
        applet.invoke("request", new JSONObject().put("url", outside).put("method", "POST"), refused);
        assertFalse(refused.await().ok);
        assertEquals("request:fail url not in domain list", refused.result.getString("errMsg"));
        // Exactly one new session, from the first login; the refused call created none.
        assertEquals(sessions + 1, server.store.sessions.size());
    }

    @Test
    public void downloadFileWritesTheFileAndReportsProgress() throws Exception {
        AppletTestSupport.Answer answer = new AppletTestSupport.Answer();
        applet.invoke("downloadFile", new JSONObject().put("url", server.baseUrl() + "files/5001/pump-nameplate.png").put("taskId", "d1"), answer);
        assertTrue(answer.await().ok);
        String tempPath = answer.result.getString("tempFilePath");
        // Downloads land under a tmp_ name in the applet's finfile space, and the path is the
        // failure message.
        assertTrue(tempPath, tempPath.startsWith("finfile://tmp_"));
        // Maps the finfile path to its location on disk.
        File file = new File(applet.currentHost().getAppConfig().getLocalFileAbsolutePath(applet, tempPath));
        assertArrayEquals(server.store.files.get(5001L).content, Files.readAllBytes(file.toPath()));
        // Some service event must report progress 100 for task d1. The event list is printed if
        // none does.
        assertTrue(serviceEvents.toString(), serviceEvents.stream().anyMatch(e ->
                e.startsWith("onTaskProgressUpdate") && e.contains("\"progress\":100") && e.contains("\"taskId\":\"d1\"")));
    }
}
