/*
 * Checks that TencentLocationClient, once consent is stored and fine-location permission is
 * granted, turns a system GPS fix into a GCJ02 location for its callback. The test stores the
 * flag, grants the permission, builds and starts the client, and then feeds one fix through
 * Robolectric's location manager. It runs the main looper before asserting, so the callback has
 * fired by then.
 */
package com.syvonix.mop.plugins.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.syvonix.lib.applet.sdk.location.CoordType;
import com.syvonix.lib.applet.sdk.location.LocationCallback;
import com.syvonix.mop.plugins.maps.location.client.TencentLocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TencentLocationClientTest {
    @Test
    public void deliversTheSystemFixConvertedToGcj02() {
        Context app = RuntimeEnvironment.getApplication();
        // commit, unlike apply, finishes writing before it returns, so the flag is in place before
        // the client is built.
        app.getSharedPreferences("file", Context.MODE_PRIVATE).edit().putBoolean("AGREE", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        com.syvonix.lib.applet.sdk.location.model.Location[] result = new com.syvonix.lib.applet.sdk.location.model.Location[1];
        // onFailure throws, so any failure of the client fails the test instead of leaving result
        // empty.
        TencentLocationClient client = new TencentLocationClient(app, true, false, true, CoordType.GCJ02, new LocationCallback() {
            @Override
            public void onLocationResult(com.syvonix.lib.applet.sdk.location.model.Location location) {
                result[0] = location;
            }

            @Override
            public void onFailure(String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onStartLocation() {
            }
        });
        client.startLocation();

        // Tiananmen, WGS84; its GCJ02 position is about 39.9101, 116.4037
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setTime(System.currentTimeMillis());
        // The fix is sent only after startLocation, because a simulated location reaches only
        // listeners that are already registered.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Delivery is posted to the main looper, so the looper is drained before result is read.
        ShadowLooper.idleMainLooper();

        assertNotNull(result[0]);
        assertEquals("gcj02", result[0].getCoordType());
        // The expected shift is about 0.0014° in latitude and 0.0062° in longitude. The 2e-4
        // tolerance allows for the rounding of the expected values.
        assertEquals(39.9101, result[0].getLatitude(), 2e-4);
        assertEquals(116.4037, result[0].getLongitude(), 2e-4);
    }
}
