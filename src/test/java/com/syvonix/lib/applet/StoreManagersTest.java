/*
 * Runs the runtime's store traffic against a local StubServer whose store state each test edits
 * before starting an applet. It covers gray-release version choice, group domain certificates for
 * requests, and feedback whose screenshot is uploaded to the net disk. Each test starts the
 * server, registers one store config pointing at it for user u1, and stops the server afterwards.
 * Results arrive asynchronously, so tests poll with await and then compare what the server stored
 * with what the applet sent.
 */
package com.syvonix.lib.applet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.client.FinStoreConfig;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.page.view.CapsuleView;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import server.StubServer;

/** The runtime's store managers (gray release, netdisk, feedback) against the stand-in store server. */
@RunWith(RobolectricTestRunner.class)
public class StoreManagersTest {
    private StubServer server;
    /**
     * Kept as a field because sendFeedback changes its slice size after the client was initialised
     * with it.
     */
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
        // Adds version 2.0.0, sequence 3, to the first store applet, with gray rules listing this
        // device's model and Android release, so the rules are met by the values the runtime
        // reports for the device.
        server.store.applets.get(0).getAsJsonObject().getAsJsonArray("versions").add(JsonParser.parseString(
                "{\"version\":\"2.0.0\",\"sequence\":3,\"gray\":[{\"type\":\"phoneModels\",\"values\":[\"" + Build.MODEL
                        + "\"]},{\"type\":\"aSysVer\",\"values\":[\"" + Build.VERSION.RELEASE + "\"]}]}"));

        FinAppHomeActivity applet = AppletTestSupport.startApplet("osm-web-bff");

        FinAppInfo info = applet.currentHost().getFinAppInfo();
        // The app info is filled in once the store answer arrives, so the test waits for a version
        // to appear.
        await(() -> info.appVersion != null);
        assertEquals("2.0.0", info.appVersion);
        assertEquals(3, info.sequence);
        assertTrue(info.isGrayVersion);
    }

    @Test
    public void theDomainCertificateOfTheAppletsGroupLetsItsRequestsReachThatDomain() throws Exception {
        // Builds a local HTTPS server whose key and certificate come from the localhost.p12 test
        // resource; port 0 lets the system pick a free port, which is read back for the origin.
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("localhost.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/meters", ex -> {
            byte[] body = "meter 7: 12 kWh".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        https.start();
        String origin = "https://localhost:" + https.getAddress().getPort();
        JsonObject storeApplet = server.store.applets.get(0).getAsJsonObject();
        storeApplet.addProperty("groupId", "plant-3");
        JsonObject crt = new JsonObject();
        crt.addProperty("domain", "https://localhost");
        crt.addProperty("crt", Base64.getEncoder().encodeToString(keys.getCertificate("localhost").getEncoded()));
        JsonArray crts = new JsonArray();
        crts.add(crt);
        storeApplet.add("domainCrts", crts);
        storeApplet.add("appRuntimeDomain", JsonParser.parseString("{\"service\":{\"request\":[\"" + origin + "\"]}}"));

        FinAppHomeActivity applet = AppletTestSupport.startApplet("osm-web-bff");
        FinAppInfo info = applet.currentHost().getFinAppInfo();
        await(() -> info.appVersion != null);
        AppletTestSupport.Answer answer = new AppletTestSupport.Answer();
        applet.invoke("request", new JSONObject().put("url", origin + "/meters"), answer);

        // The assertion message carries the returned result, so a failed request reports its
        // error.
        assertTrue(String.valueOf(answer.await().result), answer.ok);
        assertEquals("meter 7: 12 kWh", answer.result.getString("data"));
        https.stop(0);
    }

    @Test
    public void feedbackFromTheMoreMenuUploadsItsScreenshotInSlicesThatArriveWhole() throws Exception {
        // Three slices of a screenshot longer than one slice exercise the multi-part upload; the
        // image id in the feedback must map to the reassembled bytes on the net disk.
        File screenshot = sendFeedback("The meter page stays blank", 3);

        await(() -> "Feedback sent".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject feedback = server.store.feedback.get(0);
        assertEquals("The meter page stays blank", feedback.get("content").getAsString());
        String image = feedback.getAsJsonArray("images").get(0).getAsString();
        assertArrayEquals(Files.readAllBytes(screenshot.toPath()), server.store.netDisk.get(image));
    }

    @Test
    public void aStoreWithoutTheSlicedUploadGetsTheScreenshotThroughTheOlderEndpoint() throws Exception {
        // Without the sliced upload route, the screenshot has to go by the older endpoint, so one
        // slice is enough.
        server.storeRoutes.remove("runtime/netdisk/upload");

        File screenshot = sendFeedback("Scan button does nothing", 1);

        await(() -> "Feedback sent".equals(ShadowToast.getTextOfLatestToast()));
        String image = server.store.feedback.get(0).getAsJsonArray("images").get(0).getAsString();
        assertArrayEquals(Files.readAllBytes(screenshot.toPath()), server.store.netDisk.get(image));
    }

    /** Opens an applet's more menu, its feedback row, and sends [text]; the screenshot goes in [slices] slices. */
    private File sendFeedback(String text, int slices) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinAppHomeActivity.class)
                .putExtra(FinAppHomeActivity.EXTRA_APP_ID, "web2")
                .putExtra(FinAppHomeActivity.EXTRA_OFFLINE_WEB, true);
        FinAppHomeActivity applet = Robolectric.buildActivity(FinAppHomeActivity.class, intent).setup().get();
        ((CapsuleView) applet.findViewById(R.id.capsuleView)).getChildAt(0).performClick();
        find(applet.getWindow().getDecorView(), v -> v instanceof TextView && "Feedback".contentEquals(((TextView) v).getText()))
                .performClick();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The screenshot is expected at this cache path once the feedback dialog is up.
        File screenshot = new File(applet.getCacheDir(), "feedback/web2.png");
        // Ceiling division, so that the given number of slices covers the file: for a 3001-byte
        // screenshot and 3 slices, the size is (3001 + 2) / 3 = 1001, giving parts of 1001, 1001
        // and 999 bytes.
        store.netDiskUploadSliceSize = (int) ((screenshot.length() + slices - 1) / slices);
        // Makes sure slicing really happens: for more than one slice, the file must be longer than
        // one slice, which also fails if the screenshot is missing or empty.
        assertTrue(slices == 1 || screenshot.length() > store.netDiskUploadSliceSize);
        ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return screenshot;
    }

    /**
     * Depth-first search from view, testing each view before its children and returning the first
     * match, or null if none matches.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Polls done for up to ten seconds, each round running main looper tasks for 10 ms and then
     * sleeping 10 ms. On timeout it returns quietly, and the caller's following assertion fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
