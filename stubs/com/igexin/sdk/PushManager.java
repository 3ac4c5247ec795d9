// Stand-in for the push SDK's entry point (com.igexin.sdk.PushManager). The push service and its
// servers can't be had, so this only records that it was started and tells the debug logger.
package com.igexin.sdk;

import android.content.Context;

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
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
        logger.log("push debug logger set, initialized=" + initialized);
    }
}
