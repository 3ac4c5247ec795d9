/*
 * Helpers for tests that open screens. settle polls the HTTP dispatcher and the main looper
 * together. close settles, takes each controller through pause, stop and destroy, and settles
 * again so that work posted during teardown also finishes.
 */
package com.zenrotor.osm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import okhttp3.Dispatcher;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Ends what a test started, so none of it reaches the next test: the test JVM's EventBus, main
 * looper and HTTP threads outlive each test, and Robolectric clears the main looper only once,
 * as the test ends.
 */
public final class Screens {
    /** Waits until no call of the app's HTTP client runs and the main looper has nothing due, 10 checks in a row. */
    public static void settle() throws InterruptedException {
        Dispatcher dispatcher = App.asyncHttpClient.client.dispatcher();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Worked through: 10 quiet checks 10 ms apart need about 100 ms of calm, and any busy
        // check resets the count to 0. The cap of 1500 rounds ends the wait after about 15 seconds
        // even if it never goes quiet.
        for (int quiet = 0, i = 0; quiet < 10 && i < 1500; i++) {
            quiet = dispatcher.runningCallsCount() == 0 && main.isIdle() ? quiet + 1 : 0;
            // Idling every round runs the tasks that are due, and these may start new calls that
            // reset the count.
            main.idle();
            Thread.sleep(10);
        }
    }

    /** Lets the screens' requests answer, then destroys each (Home leaves the EventBus). */
    public static void close(ActivityController<?>... screens) throws InterruptedException {
        settle();
        for (ActivityController<?> screen : screens) {
            // Follows Android's own teardown order, so the screens' destroy steps run as they
            // would on a device.
            screen.pause().stop().destroy();
        }
        settle();
    }
}
