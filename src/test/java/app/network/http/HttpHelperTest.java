/*
 * Runs HttpHelper and the app's async client against a fresh StubServer for each test. setUp logs
 * in through the client and stores the returned token as the Authorization preference. One test
 * uploads a file through HttpHelper.request and checks the callback order and what the stub
 * stored; the other checks that a single call's events reach NetworkEventLogger.
 */
package app.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.net.events.NetworkEventLogger;
import app.net.events.TaskCallback;

import com.zenrotor.osm.App;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.Store;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    static final String API = "https://www.platform.example/api/osm/app/v1/";
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty("osm.baseUrl", server.baseUrl());
        // blockingFirst waits for the response body, so the token is stored before any test runs.
        String login = App.asyncHttpClient.postJson(API + "auth/identificationmp/account/login",
                "{\"loginAccount\":\"inspector\",\"loginPwd\":\"Osm@2024\"}").blockingFirst();
        App.appManager.getPrefs().edit()
                .putString("Authorization", new JSONObject(login).getJSONObject("data").getString("token")).apply();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("osm.baseUrl");
    }

    @Test
    public void anUploadArrivesWithItsFormFieldsAndTheCallbackRunsInOrder() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        HashMap<String, Object> params = new HashMap<>();
        params.put("kindCode", "accountHeadPortrait");
        params.put("refId", "A1001");
        // A null-valued field, which the upload must leave out of the form.
        params.put("refFieldId", null);
        params.put("multipartFile", photo);
        List<String> events = new ArrayList<>();
        HttpHelper.request(1, API + "file/attachmentfile/fileuploadbyform", "", params, new TaskCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess(int statusCode, String body) {
                events.add(statusCode + " " + body.contains("\"code\":\"200\""));
            }

            @Override
            public void onFailure(Throwable error, String content) {
                events.add("failure " + content);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        // The callbacks arrive through the main looper, so it is run until finish arrives or 10 s
        // pass; the assert below then shows which events came.
        for (long end = System.currentTimeMillis() + 10000; !events.contains("finish") && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Success has status 200 and a body with code 200, and no failure comes between start and
        // finish.
        assertEquals(List.of("start", "200 true", "finish"), events);
        // The newest stored file is taken, which assumes the store's file map keeps insertion
        // order.
        Store.StoredFile file = new ArrayList<>(server.store.files.values()).get(server.store.files.size() - 1);
        assertEquals("avatar.jpg", file.name);
        assertEquals(3, file.content.length);
        assertEquals("accountHeadPortrait", file.fields.get("kindCode"));
        assertEquals("A1001", file.fields.get("refId"));
        // refFieldId, null in params, never reached the stub as a field.
        assertTrue(!file.fields.containsKey("refFieldId"));
    }

    @Test
    public void theFanOutDeliversACallsEventsToTheListenerInModuleList() {
        // Clears earlier log lines so only this call's events are counted.
        ShadowLog.clear();
        App.asyncHttpClient.postJson(API + "auth/identificationmp/account/login", "{\"loginAccount\":\"x\",\"loginPwd\":\"y\"}").blockingFirst();
        List<String> stages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(NetworkEventLogger.LOG_TAG)) {
            // The third space-separated word of each logged line is the event stage.
            stages.add(item.msg.split(" ")[2]);
        }
        assertTrue(stages.toString(), stages.containsAll(List.of("callStart", "requestBodyEnd", "responseHeadersEnd", "callEnd", "result")));
        // callStart appears once, so the call's events reach the logger a single time.
        assertEquals(Collections.frequency(stages, "callStart"), 1);
    }
}
