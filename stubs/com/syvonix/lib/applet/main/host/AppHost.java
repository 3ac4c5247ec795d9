// Stand-in for the applet runtime's host of a regular applet, the one the applet activity makes.
package com.syvonix.lib.applet.main.host;

import android.app.Activity;

import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.client.FinAppInfo;

public class AppHost extends Host {
    public AppHost(Activity activity, FinAppInfo finAppInfo, FinAppConfig finAppConfig) {
        super(activity, finAppInfo, finAppConfig);
    }

    /** Extra globals the host app hands the applet's JS (none are set here). */
    public static class AppPropsHolder {
        public org.json.JSONObject getAppProps() {
            return null;
        }
    }

    private final AppPropsHolder appPropsHolder = new AppPropsHolder();

    public AppPropsHolder getAppPropsHolder() {
        return appPropsHolder;
    }

    public void closeApplet() {
        finish();
    }
}
