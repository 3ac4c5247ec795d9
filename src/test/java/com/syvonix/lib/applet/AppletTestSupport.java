package com.syvonix.lib.applet;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.syvonix.lib.applet.interfaces.ICallback;
import com.syvonix.lib.applet.main.FinAppHomeActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the applet activity and records what an API answers. */
public final class AppletTestSupport {
    private AppletTestSupport() {
    }

    public static FinAppHomeActivity startApplet(String appId) {
        return startApplet(appId, null);
    }

    /** [domains]: the applet's AppRuntimeDomain as JSON, or null. */
    public static FinAppHomeActivity startApplet(String appId, String domains) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinAppHomeActivity.class)
                .putExtra(FinAppHomeActivity.EXTRA_APP_ID, appId)
                .putExtra(FinAppHomeActivity.EXTRA_APP_RUNTIME_DOMAIN, domains);
        return Robolectric.buildActivity(FinAppHomeActivity.class, intent).setup().get();
    }

    /** The first view of [type] in the tree under [view], or null. */
    public static <T extends View> T find(View view, Class<T> type) {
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

        @Override
        public void startActivity(Intent intent) {
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
        }

        /** Runs the main looper until an answer arrives (network answers come from other threads). */
        public Answer await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            while (ok == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            return this;
        }
    }
}
