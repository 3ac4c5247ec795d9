/*
 * Calls LocationPlugin directly, built on the current host of a started applet, to check
 * getLocation against Android permissions and chooseLocation against its picking screen. setUp
 * records the privacy agreement and allows the location scope for app1 before the applet starts.
 * Results reach the test through Answer objects: getLocation waits for a simulated location, while
 * chooseLocation is completed by passing the picking screen's result to onActivityResult.
 */
package com.syvonix.mop.plugins.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.syvonix.lib.applet.AppletTestSupport;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager;
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean;
import com.syvonix.mop.plugins.maps.apis.location.LocationPlugin;
import com.syvonix.mop.plugins.maps.location.chooseopen.LocationActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationPluginTest {
    private FinAppHomeActivity applet;
    private LocationPlugin plugin;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // the user agreed to the app's privacy terms, and the applet may use the location scope
        app.getSharedPreferences("file", Context.MODE_PRIVATE).edit().putBoolean("AGREE", true).commit();
        // The scope is granted for app1, the same id used by the applet and by the plugin calls.
        new AppletScopeManager(app, "app1").updateAppletScope(
                new AppletScopeBean("scope.userLocation", AppletScopeBean.Status.ALLOW));
        applet = AppletTestSupport.startApplet("app1");
        plugin = new LocationPlugin(applet.currentHost());
    }

    @Test
    public void getLocationFailsWithoutThePermissionAndGivesTheFixWithIt() throws Exception {
        AppletTestSupport.Answer refused = new AppletTestSupport.Answer();
        plugin.invoke("app1", "getLocation", new JSONObject(), refused);
        // The first call asks for the location permissions, and answering that request with both
        // denied must fail the call as unauthorized.
        ShadowActivity.PermissionsRequest request = shadowOf(applet).getLastRequestedPermission();
        applet.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(refused.ok);
        assertTrue(refused.result.getString("errMsg").startsWith("getLocation:fail unauthorized"));

        // With both permissions granted on the application, the next call waits for a location,
        // which the shadow LocationManager then delivers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppletTestSupport.Answer located = new AppletTestSupport.Answer();
        plugin.invoke("app1", "getLocation", new JSONObject(), located);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8584);
        fix.setLongitude(2.2945);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) applet.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix);
        // The answer comes after the location arrives, so it is awaited before checking.
        located.await();

        assertTrue(String.valueOf(located.result), located.ok);
        // Coordinates and accuracy are passed through unchanged and tagged as wgs84.
        assertEquals("wgs84", located.result.getString("type"));
        assertEquals(48.8584, located.result.getDouble("latitude"), 1e-9);
        assertEquals(2.2945, located.result.getDouble("longitude"), 1e-9);
        assertEquals(12.0, located.result.getDouble("accuracy"), 1e-6);
    }

    @Test
    public void chooseLocationReturnsThePlaceTheScreenSets() throws Exception {
        Intent[] started = new Intent[1];
        // Overriding startActivityForResult keeps the intent instead of launching it, so the test
        // can build the picking screen from it.
        AppletTestSupport.Answer chosen = new AppletTestSupport.Answer() {
            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                started[0] = intent;
            }
        };
        plugin.invoke("app1", "chooseLocation", new JSONObject().put("latitude", 30.25).put("longitude", 120.16), chosen);

        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, started[0]).setup().get();
        // The screen is prefilled from the call's coordinates, so latitude 30.25 shows as the text
        // 30.25.
        assertEquals("30.25", screen.latitudeInput.getText().toString());
        screen.nameInput.setText("West Lake");
        screen.addressInput.setText("Hangzhou");
        screen.confirmButton.performClick();
        ShadowActivity shadow = shadowOf(screen);
        // The screen's result code and intent are handed back by hand, under the request code the
        // plugin uses for chooseLocation.
        plugin.onActivityResult(60472, shadow.getResultCode(), shadow.getResultIntent(), chosen);

        assertTrue(chosen.ok);
        assertEquals("West Lake", chosen.result.getString("name"));
        assertEquals("Hangzhou", chosen.result.getString("address"));
        assertEquals(30.25, chosen.result.getDouble("latitude"), 1e-9);
        assertEquals(120.16, chosen.result.getDouble("longitude"), 1e-9);

        // an answer without a place fails, and the next result no longer reaches the finished call
        AppletTestSupport.Answer empty = new AppletTestSupport.Answer();
        plugin.invoke("app1", "chooseLocation", new JSONObject(), empty);
        plugin.onActivityResult(60472, Activity.RESULT_OK, new Intent(), empty);
        assertFalse(empty.ok);
        // Clearing ok lets the following assertNull detect any callback caused by the cancelled
        // result.
        empty.ok = null;
        plugin.onActivityResult(60472, Activity.RESULT_CANCELED, null, empty);
        assertNull(empty.ok);
    }
}
