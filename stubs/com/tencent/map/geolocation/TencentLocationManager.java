// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): the location manager. It
// takes its fixes from Android's LocationManager (which gives WGS84, and each fix says so), so it
// needs no key and no native library; it refuses to run until the user has agreed to privacy.
package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TencentLocationManager {
    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static boolean userAgreePrivacy;

    private final LocationManager systemManager;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();
    private int coordinateType = COORDINATE_TYPE_GCJ02;
    private boolean mockEnable = true;
    private boolean systemCacheEnable;

    public TencentLocationManager(Context context) {
        systemManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    /** The type asked for; the fixes are given as WGS84 and say so in getCoordinateType(). */
    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }

    public void setSystemCacheEnable(boolean systemCacheEnable) {
        this.systemCacheEnable = systemCacheEnable;
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        Looper looper = Looper.myLooper();
        return requestLocationUpdates(request, listener, looper != null ? looper : Looper.getMainLooper());
    }

    /** 0 when started; 1 when the device has no provider to use; 4 without the user's consent. */
    @SuppressLint("MissingPermission")
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        if (!userAgreePrivacy) {
            return 4;
        }
        if (systemManager == null) {
            return 1;
        }
        List<String> providers = new ArrayList<>();
        for (String provider : systemManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                providers.add(provider);
            }
        }
        if (providers.isEmpty()) {
            return 1;
        }
        removeUpdates(listener);
        LocationListener systemListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(listener, location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        listeners.put(listener, systemListener);
        for (String provider : providers) {
            systemManager.requestLocationUpdates(provider, request.interval, 0f, systemListener, looper);
        }
        if (systemCacheEnable && request.allowCache) {
            Location cached = null;
            for (String provider : providers) {
                Location last = systemManager.getLastKnownLocation(provider);
                if (last != null && (cached == null || last.getTime() > cached.getTime())) {
                    cached = last;
                }
            }
            if (cached != null) {
                Location fix = cached;
                new android.os.Handler(looper).post(() -> deliver(listener, fix));
            }
        }
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener systemListener = listeners.remove(listener);
        if (systemListener != null && systemManager != null) {
            systemManager.removeUpdates(systemListener);
        }
    }

    private void deliver(TencentLocationListener listener, Location location) {
        // a listener removed meanwhile (a single update already answered) hears nothing more
        if (!listeners.containsKey(listener)) {
            return;
        }
        if (!mockEnable && location.isFromMockProvider()) {
            return;
        }
        // Every fix is reported with ERROR_OK and an empty reason, so a failure never reaches the
        // listener; the Tencent SDK also calls onLocationChanged with an error code and a reason
        // when locating fails.
        listener.onLocationChanged(new Fix(location), TencentLocation.ERROR_OK, "");
    }

    private static final class Fix implements TencentLocation {
        private final Location location;

        Fix(Location location) {
            this.location = location;
        }

        @Override
        public String getProvider() {
            return location.getProvider();
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        @Override
        public double getAltitude() {
            return location.getAltitude();
        }

        @Override
        public float getAccuracy() {
            return location.getAccuracy();
        }

        @Override
        public float getSpeed() {
            return location.getSpeed();
        }

        @Override
        public int getCoordinateType() {
            return COORDINATE_TYPE_WGS84;
        }
    }
}
