/*
 * Runnable that registers the fragment's location listener with its location request, with
 * callbacks delivered on the main looper.
 */
package app.home;

import android.os.Looper;

public class LocationRequestTask implements Runnable {
    public final HomeFragment fragment;

    public LocationRequestTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.locationManagerTencent.requestLocationUpdates(fragment.locationRequest, fragment.locationListener, Looper.getMainLooper());
    }
}
