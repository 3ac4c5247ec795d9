/*
 * Tests EventHttpClient against a StubServer that each test starts fresh. setUp puts the server's
 * address in the osm.baseUrl property before it builds the client, and tearDown stops the server
 * and clears the property, so no test sees another test's server. Requests name the API host, yet
 * the tests expect the stub to answer them. Each test goes through login or a raw request, blocks
 * on or observes the single emission, and parses the string body with org.json.
 */
package app.shared.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.net.events.HttpException;
import app.net.events.NetworkException;

import io.reactivex.observers.TestObserver;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventHttpClientTest {
    /**
     * Requests to this host are expected to be answered by the stub server whose address setUp
     * stores in osm.baseUrl.
     */
    static final String API = "https://www.service-host.example/api/osm/app/v1/";
    StubServer server;
    EventHttpClient client;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Set before the client is built and before any request, and cleared in tearDown so later
        // tests never reach a stopped server.
        System.setProperty("osm.baseUrl", server.baseUrl());
        client = new EventHttpClient(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("osm.baseUrl");
    }

    /**
     * Returns the raw login body. The password picks the outcome: a wrong one still answers with
     * code "500" in the body, and the right one gives data with loginId and token.
     */
    String login(String password) throws Exception {
        String body = new JSONObject().put("loginAccount", "13800000001").put("loginPwd", password).toString();
        // blockingFirst waits for the one emission and rethrows an error, so a transport failure
        // fails the test here.
        return client.postJson(API + "auth/identificationmp/account/login", body).blockingFirst();
    }

    @Test
    public void loginThenSyncReachTheServerThroughThePlaceholderHost() throws Exception {
        // A rejected password completes normally: the failure is only in the body's code field,
        // not an HttpException.
        assertEquals("500", new JSONObject(login("wrong")).getString("code"));
        JSONObject data = new JSONObject(login("Osm@2024")).getJSONObject("data");
        assertEquals("1001", data.getString("loginId"));

        // A third host, with the login token as the Authorization header. The reply holds one
        // inspection ticket.
        String sync = client.request("https://www.platform.example/api/osm/app/v1/ticket/ticketds/todolist/offline-todo-list", 2, null,
                "{\"ticketKindCode\":\"inspection\",\"page\":0,\"pageSize\":10}",
                Collections.singletonMap("Authorization", data.getString("token")), 0, 0).blockingFirst();
        JSONArray tickets = new JSONObject(sync).getJSONArray("data");
        assertEquals(1, tickets.length());
        // Takes the first entry of each nested list down to a file record, whose urlPath plus
        // savedFullObjectPath form the download URL.
        JSONObject file = tickets.getJSONObject(0).getJSONArray("planInstanceSpaceList").getJSONObject(0)
                .getJSONArray("taskEnquirementObjectListCmdDataList").getJSONObject(0)
                .getJSONArray("standardItemListCmdDataList").getJSONObject(0)
                .getJSONArray("taskStandardItemRequireListCmdDataList").getJSONObject(0)
                .getJSONArray("fileCmdDataList").getJSONObject(0);
        // Uses the client's OkHttp instance directly to read raw bytes, and try-with-resources
        // closes the response.
        try (Response png = client.client.newCall(new Request.Builder()
                .url(file.getString("urlPath") + file.getString("savedFullObjectPath")).build()).execute()) {
            assertEquals(200, png.code());
            // A PNG starts with one signature byte followed by the ASCII letters "PNG", and
            // ISO-8859-1 maps each byte to one char, so bytes 1 to 3 read as "PNG".
            assertEquals("PNG", new String(png.body().bytes(), 1, 3, "ISO-8859-1"));
        }
    }

    @Test
    public void theSessionCookieComesBackOnTheNextRequest() throws Exception {
        login("Osm@2024");
        // no Authorization header: only the SESSION cookie set at login names the account
        String sync = client.postJson(API + "ticket/ticketds/todolist/offline-todo-list", "{\"ticketKindCode\":\"inspection\"}").blockingFirst();
        assertEquals("200", new JSONObject(sync).getString("code"));
    }

    @Test
    public void anErrorStatusFailsWithHttpException() {
        // The server answers 500 to a non-JSON body, so postJson errors with an HttpException
        // whose message carries the status instead of emitting the body.
        TestObserver<String> observer = client.postJson(API + "auth/identificationmp/account/login", "not json").test();
        observer.awaitTerminalEvent(10, TimeUnit.SECONDS);
        observer.assertError(e -> e instanceof HttpException && e.getMessage().equals("请求失败，状态码：500"));
    }

    @Test
    public void aRefusedConnectionIsRetriedThenFailsWithNetworkException() {
        // With the server stopped, every connection attempt is refused.
        server.stop();
        TestObserver<String> observer = client.request(API + "auth/identificationmp/account/login", 2, null, "{}", null, 2, 10).test();
        observer.awaitTerminalEvent(10, TimeUnit.SECONDS);
        observer.assertError(NetworkException.class);
        // Only requires a non-empty message, not particular wording.
        assertTrue(observer.errors().get(0).getMessage().length() > 0);
    }
}
