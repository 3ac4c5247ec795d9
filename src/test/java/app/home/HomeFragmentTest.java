/*
 * Drives HomeFragment inside HomeActivity against a StubServer whose home routes are seeded from
 * stubs/server/home.json. The server runs for the whole class, and its address is given to the app
 * through the osm.baseUrl system property. Before each test the routes are registered again from
 * the seed, so a route one test changes does not leak into the next. Every started HomeActivity is
 * recorded and closed after the test. Results are awaited with waitFor, which polls while running
 * the main looper so posted work can land, and scanning goes through the scan helper, which plays
 * both ScanActivity and the scanner.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.Screens;
import com.zenrotor.osm.home.HomeActivity;
import com.zenrotor.osm.offline.OfflineInspectionActivity;
import com.zenrotor.osm.offline.scan.ScanActivity;
import com.zenrotor.osm.scan.ScannerActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.HomeRoutes;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("osm.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("osm.baseUrl");
    }

    @Before
    public void reseed() throws Exception {
        HomeRoutes.register(server, seed());
    }

    static JsonObject seed() throws Exception {
        // Read from the working directory as UTF-8 and parsed fresh on each call, so a test may
        // change its copy freely.
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/home.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 300 times with 20 ms sleeps, about 6 s, running the main looper's queued
        // work each time; the final assert fails the test if the condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static final List<ActivityController<HomeActivity>> started = new ArrayList<>();

    static HomeFragment startHome() {
        ActivityController<HomeActivity> activity = Robolectric.buildActivity(HomeActivity.class).setup();
        started.add(activity);
        // The first of HomeActivity's fragments is taken as the home page.
        return (HomeFragment) activity.get().fragments.get(0);
    }

    @After
    public void closeHomes() throws InterruptedException {
        Screens.close(started.toArray(new ActivityController<?>[0]));
        started.clear();
    }

    @Test
    public void homeShowsTheServersBannersNoticesAndMenus() throws Exception {
        HomeFragment home = startHome();
        // The counts awaited must match what home.json serves.
        waitFor(() -> home.bannerLayout.getChildCount() == 2 && home.noticeItems.size() == 3
                && home.equipmentAdapter.getData().size() == 3);
        assertEquals("安全生产月", home.bannerLayout.getChildAt(0).getContentDescription());
        assertEquals("本周五 14:00 开展消防演练", home.noticeTextView.textView.getText().toString());
        assertEquals("离线巡检", home.equipmentAdapter.getData().get(0).title);
        assertEquals(2, home.fastWidgetAdapter.getData().size());
        assertEquals(View.VISIBLE, home.commonlyLineView.getVisibility());
        // The menus are also kept in the homeOptions preference.
        assertTrue(App.appManager.getPrefs().getString("homeOptions", "").contains("离线巡检"));
    }

    @Test
    public void tappingAnOfflineMenuOpensTheOfflineListWithItsKind() throws Exception {
        HomeFragment home = startHome();
        waitFor(() -> home.equipmentAdapter.getData().size() == 3);
        // Clears activities started earlier, so the next started intent is the one this click
        // produces.
        shadowOf(home.requireActivity()).clearNextStartedActivities();
        // Position 1 is the menu whose kind and title are asserted below.
        new MenuItemClickListener(home).onItemClick(home.equipmentAdapter, null, 1);
        Intent intent = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(OfflineInspectionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("osmProjectProblem_repair4inside", intent.getStringExtra("ticketKindCode"));
        assertEquals("离线维修", intent.getStringExtra("ticketKindTitle"));
    }

    @Test
    public void aServerErrorShowsTheCachedBanners() throws Exception {
        HomeFragment first = startHome();
        waitFor(() -> first.bannerLayout.getChildCount() == 2);
        // From here on the banner route fails; the second home still shows both banners, so they
        // come from what the first home stored.
        server.route("home/tenantmp/banner/banner-list", ex -> {
            throw new IllegalStateException("banner store down");
        });
        HomeFragment second = startHome();
        waitFor(() -> second.bannerLayout.getChildCount() == 2);
        assertEquals("设备巡检规范", second.bannerLayout.getChildAt(1).getContentDescription());
    }

    @Test
    public void aForcedUpdateShowsOnlyTheUpdateButton() throws Exception {
        JsonObject seed = seed();
        // The version entry is changed to 2.24.0 with forcedUpdate Y before the routes are
        // registered, so the home starts against it.
        seed.getAsJsonObject("version").addProperty("artifactVersion", "2.24.0");
        seed.getAsJsonObject("version").addProperty("forcedUpdate", "Y");
        HomeRoutes.register(server, seed);
        HomeFragment home = startHome();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Only the forced button is visible; the layout with the optional buttons is gone.
        assertEquals(View.VISIBLE, home.versionUpView.findViewById(R.id.forced_btn).getVisibility());
        assertEquals(View.GONE, home.versionUpView.findViewById(R.id.optional_layout).getVisibility());
        assertEquals("https://www.app-service.example/download/osm.apk", home.downloadUrl);
    }

    /** Taps Home's scan button and hands text back as the scanner's result through ScanActivity. */
    static void scan(HomeFragment home, String text) {
        home.requireView().findViewById(R.id.iv_scan).performClick();
        // The scan button starts ScanActivity for a result.
        ShadowActivity.IntentForResult toScan = shadowOf(home.requireActivity()).getNextStartedActivityForResult();
        // ScanActivity is built from the intent the home sent, and in turn asks ScannerActivity
        // for a result.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, toScan.intent).setup().get();
        ShadowActivity.IntentForResult toScanner = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), toScanner.intent.getComponent().getClassName());
        // The scanner's answer carries the text under result and the code format under scanType.
        shadowOf(scan).receiveResult(toScanner.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", text).putExtra("scanType", "QR_CODE"));
        // ScanActivity finishes once it has the scanner's result.
        assertTrue(scan.isFinishing());
        // Anything started so far is cleared, so the caller sees only what the forwarded result
        // starts.
        shadowOf(home.requireActivity()).clearNextStartedActivities();
        shadowOf(home.requireActivity()).receiveResult(toScan.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    @Test
    public void aScannedAppCodeOpensTheAppletAndAnyOtherShowsTheTip() throws Exception {
        // A stub session for account A1001 is stored as the Authorization preference, so the home
        // starts logged in.
        App.appManager.getPrefs().edit().putString("Authorization",
                server.store.openSession(server.store.account("accountId", "A1001"))).apply();
        // The camera permission is granted so the scan button goes on to open ScanActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeFragment home = startHome();
        waitFor(() -> home.fastWidgetAdapter.getData().size() == 2);

        // A path naming app osm-web-bff opens FinAppHomeActivity with the whole text as its path
        // and scan as its source.
        String code = "pages/device/index?id=42&app=osm-web-bff";
        scan(home, code);
        Intent applet = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(FinAppHomeActivity.class.getName(), applet.getComponent().getClassName());
        assertEquals(code, applet.getStringExtra(FinAppHomeActivity.EXTRA_START_PARAM_PREFIX + "path"));
        assertEquals("scan", applet.getStringExtra(FinAppHomeActivity.EXTRA_START_PARAM_PREFIX + "source"));

        // Text without that form opens nothing and shows the error dialog instead.
        scan(home, "DEV-PUMP-01");
        assertEquals(null, shadowOf(home.requireActivity()).getNextStartedActivity());
        assertTrue(home.errorDialog.isShowing());
        assertEquals("非此系统二维码", home.errorDialog.messageView.getText().toString());
    }

    @Test
    public void aScanWithNoFastWidgetsStillOpensTheAppletAndAMissingAppOpensNothing() throws Exception {
        JsonObject seed = seed();
        JsonObject widgets = seed.getAsJsonObject("homeWidgets");
        // No fast widgets, and a fourth equipment menu of kind otherApp whose URI is a geo query.
        widgets.add("fastWidgets", new JsonArray());
        JsonObject otherApp = JsonParser.parseString("{\"menuName\": \"地图\", \"menuSchemeKind\": \"otherApp\", "
                + "\"menuUri\": \"geo:0,0?q=pump\"}").getAsJsonObject();
        widgets.getAsJsonArray("equipmentWidgets").add(otherApp);
        HomeRoutes.register(server, seed);
        App.appManager.getPrefs().edit().putString("Authorization",
                server.store.openSession(server.store.account("accountId", "A1001"))).apply();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeFragment home = startHome();
        waitFor(() -> home.equipmentAdapter.getData().size() == 4);
        assertEquals(0, home.fastWidgetAdapter.getData().size());

        // The applet still opens, so the scan does not depend on the fast widget list.
        scan(home, "pages/device/index?id=42&app=osm-web-bff");
        Intent applet = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(FinAppHomeActivity.class.getName(), applet.getComponent().getClassName());

        // With activity checking on, starting an intent that no installed activity handles throws;
        // the otherApp menu at position 3 starts nothing and the click does not fail the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        new MenuItemClickListener(home).onItemClick(home.equipmentAdapter, null, 3);
        assertEquals(null, shadowOf(home.requireActivity()).getNextStartedActivity());
    }
}
