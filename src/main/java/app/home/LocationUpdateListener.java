/*
 * Receives location updates for the home fragment. Each fix's latitude, longitude, altitude and
 * accuracy are stored as strings on the fragment. They are also persisted to preferences under
 * matching keys, so the last known position is kept across restarts. Status updates are only
 * logged.
 */
package app.home;

import android.util.Log;

import com.zenrotor.osm.App;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

public class LocationUpdateListener implements TencentLocationListener {
    public final HomeFragment fragment;

    public LocationUpdateListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        fragment.unusedTextW = String.valueOf(tencentLocation.getLatitude());
        fragment.unusedTextX = String.valueOf(tencentLocation.getLongitude());
        fragment.unusedTextY = String.valueOf(tencentLocation.getAltitude());
        fragment.unusedTextZ = String.valueOf(tencentLocation.getAccuracy());

        // Each key gets its own edit().apply(), which writes asynchronously. Values are in
        // String.valueOf form, so a latitude of 31.23 is stored as "31.23".
        App.appManager.getPrefs().edit().putString("latitude", fragment.unusedTextW).apply();
        App.appManager.getPrefs().edit().putString("longitude", fragment.unusedTextX).apply();
        App.appManager.getPrefs().edit().putString("altitude", fragment.unusedTextY).apply();
        App.appManager.getPrefs().edit().putString("accuracy", fragment.unusedTextZ).apply();
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
        // Logs all three status arguments under the HomeFragment tag, one per line.
        Log.d("HomeFragment", s);
        Log.d("HomeFragment", String.valueOf(i));
        Log.d("HomeFragment", s1);
    }
}
