// Stand-in for the push SDK's intent service base (com.igexin.sdk.GTIntentService). The push
// service can't be had: PushManager.initialize starts the app's service with the device's client
// id, and this base hands it to onReceiveClientId.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GTIntentService extends Service {

    public static final String EXTRA_CLIENT_ID = "clientid";

    /**
     * This is the only callback here; the SDK's base also delivers push messages and notification
     * events.
     */
    public abstract void onReceiveClientId(Context context, String clientid);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String cid = intent == null ? null : intent.getStringExtra(EXTRA_CLIENT_ID);
        if (cid != null) {
            onReceiveClientId(this, cid);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
