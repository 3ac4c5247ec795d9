// Stand-in for the push SDK's entry point (com.igexin.sdk.PushManager). The push service and its
// servers can't be had, so this records that it was started, tells the debug logger, and hands
// this install's client id (made once, kept in preferences) to the app's GTIntentService.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
        if (logger != null) {
            logger.log("push initialized for " + context.getPackageName());
        }
        SharedPreferences prefs = context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            // This is a random local id, whereas the SDK's client id comes from its servers and
            // identifies the device to them.
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                if (GTIntentService.class.isAssignableFrom(Class.forName(info.name))) {
                    context.startService(new Intent().setClassName(context, info.name)
                            .putExtra(GTIntentService.EXTRA_CLIENT_ID, cid));
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            if (logger != null) {
                logger.log("push service not started: " + e);
            }
        }
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
        logger.log("push debug logger set, initialized=" + initialized);
    }
}
