/*
 * Helpers shared by the applet tests. startApplet builds the activity directly from an intent
 * carrying the app id. startAsHome goes through FinAppClient instead, so startStore must run first
 * to set the store URL. waitFor is the one polling loop, used by startAsHome and Answer.await.
 * find searches a view tree, and Answer records an ICallback outcome.
 */
package com.syvonix.lib.applet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.interfaces.ICallback;
import com.syvonix.lib.applet.main.FinAppHomeActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Starts the applet activity (alone, or as Home does against the stand-in store) and records what an API answers. */
public final class AppletTestSupport {
    private AppletTestSupport() {
    }

    public static FinAppHomeActivity startApplet(String appId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinAppHomeActivity.class)
                .putExtra(FinAppHomeActivity.EXTRA_APP_ID, appId);
        // setup takes the activity through create, start and resume in Robolectric.
        return Robolectric.buildActivity(FinAppHomeActivity.class, intent).setup().get();
    }

    /** The stand-in server, with App's applet store pointed at it (osm.storeUrl, read as App starts). */
    public static StubServer startStore() throws IOException {
        StubServer server = StubServer.start();
        System.setProperty("osm.storeUrl", server.baseUrl());
        return server;
    }

    public static void stopStore(StubServer server) {
        server.stop();
        // Clearing the property keeps later test classes from pointing at a stopped server.
        System.clearProperty("osm.storeUrl");
    }

    /** Opens [appId] as Home does (FinAppClient with App's store) and waits for the store's applet info. */
    public static FinAppHomeActivity startAsHome(String appId) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // This call does not return the activity: it only records the started intent on the
        // application's shadow, which the next line takes.
        FinAppClient.getAppletApiManager().startApplet(app, appId);
        // getNextStartedActivity removes that intent from the queue, so it can be taken only once.
        FinAppHomeActivity applet = Robolectric.buildActivity(FinAppHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // A non-null appVersion is taken as the sign that the store's applet info has arrived.
        waitFor(() -> applet.currentHost().getFinAppInfo().appVersion != null);
        return applet;
    }

    /** Runs the main looper until [condition] holds (network answers come from other threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass runs main-looper tasks due within 10 ms, then sleeps so background threads
            // can post their results.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails here and a
        // condition met right at the deadline still passes.
        assertTrue(condition.getAsBoolean());
    }

    /** The first view of [type] in the tree under [view], or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: the view itself is checked before its children, in child order.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * ok stays null until a callback arrives, then becomes true on success and false on either
     * failure. result stays null after onFail(). The fields are volatile because callbacks can
     * come from other threads while the test thread polls.
     */
    public static class Answer implements ICallback {
        public volatile Boolean ok;
        public volatile JSONObject result;

        @Override
        public void onSuccess(JSONObject result) {
            this.result = result;
            ok = true;
        }

        @Override
        public void onFail() {
            ok = false;
        }

        @Override
        public void onFail(JSONObject result) {
            this.result = result;
            ok = false;
        }

        /**
         * Navigation requests from the API are ignored.
         */
        @Override
        public void startActivity(Intent intent) {
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
        }

        /** Runs the main looper until an answer arrives. */
        public Answer await() throws InterruptedException {
            waitFor(() -> ok != null);
            return this;
        }
    }
}
