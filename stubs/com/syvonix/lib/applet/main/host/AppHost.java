// Stand-in for the applet runtime's host of a regular applet, the one the applet activity makes.
package com.syvonix.lib.applet.main.host;

import android.app.Activity;

import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.client.FinAppInfo;

public class AppHost extends Host {
    public AppHost(Activity activity, FinAppInfo finAppInfo, FinAppConfig finAppConfig) {
        super(activity, finAppInfo, finAppConfig);
    }

    public void closeApplet() {
        finish();
    }
}
