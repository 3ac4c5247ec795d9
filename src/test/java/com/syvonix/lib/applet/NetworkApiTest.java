package com.syvonix.lib.applet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.ValueCallback;

import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.service.ServiceBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** request and downloadFile reach a server on this machine within the applet's domain rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkApiTest {
    private LocalServer server;
    private FinAppHomeActivity applet;
    private final List<String> serviceEvents = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().answer("/api/meters", "text/plain",
                "meter 12: 340 kWh".getBytes(StandardCharsets.UTF_8),
                Map.of("X-Station", "north", "Set-Cookie", "sid=42"));
        String domains = new JSONObject()
                .put("service", new JSONObject()
                        .put("request", new org.json.JSONArray().put(server.url()))
                        .put("download", new org.json.JSONArray().put(server.url())))
                .put("blacklist", new JSONObject().put("domains", new org.json.JSONArray().put("http://localhost")))
                .toString();
        applet = AppletTestSupport.startApplet("app9", domains);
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

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void requestReturnsBodyAndHeadersAndTheBlacklistIsRefused() throws Exception {
        AppletTestSupport.Answer answer = new AppletTestSupport.Answer();
        applet.invoke("request", new JSONObject().put("url", server.url() + "/api/meters").put("taskId", "r1"), answer);
        assertTrue(answer.await().ok);
        assertEquals(200, answer.result.getInt("statusCode"));
        assertEquals("meter 12: 340 kWh", answer.result.getString("data"));
        assertEquals("north", answer.result.getJSONObject("header").getString("x-station"));
        assertEquals("sid=42", answer.result.getJSONArray("cookies").getString(0));

        AppletTestSupport.Answer refused = new AppletTestSupport.Answer();
        String blacklisted = server.url().replace("127.0.0.1", "localhost") + "/api/meters";
        applet.invoke("request", new JSONObject().put("url", blacklisted), refused);
        assertFalse(refused.await().ok);
        assertEquals("request:fail url in blacklist", refused.result.getString("errMsg"));
        assertEquals(1, server.requests.size());
    }

    @Test
    public void downloadFileWritesTheFileAndReportsProgress() throws Exception {
        byte[] pdf = new byte[300_000];
        for (int i = 0; i < pdf.length; i++) {
            pdf[i] = (byte) i;
        }
        server.answer("/files/report.pdf", "application/pdf", pdf, Map.of());

        AppletTestSupport.Answer answer = new AppletTestSupport.Answer();
        applet.invoke("downloadFile", new JSONObject().put("url", server.url() + "/files/report.pdf").put("taskId", "d1"), answer);
        assertTrue(answer.await().ok);
        String tempPath = answer.result.getString("tempFilePath");
        assertTrue(tempPath, tempPath.startsWith("finfile://tmp_") && tempPath.endsWith(".pdf"));
        File file = new File(applet.currentHost().getAppConfig().getLocalFileAbsolutePath(applet, tempPath));
        assertArrayEquals(pdf, Files.readAllBytes(file.toPath()));
        assertTrue(serviceEvents.toString(), serviceEvents.stream().anyMatch(e ->
                e.startsWith("onTaskProgressUpdate") && e.contains("\"progress\":100") && e.contains("\"taskId\":\"d1\"")));
    }
}
