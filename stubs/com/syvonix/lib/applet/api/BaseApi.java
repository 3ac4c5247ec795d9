// Stand-in for the applet runtime's API base class. The runtime reads apis() and hands each call
// of one of those event names to invoke; results go back through the ICallback.
package com.syvonix.lib.applet.api;

import android.content.Context;
import android.content.Intent;

import com.syvonix.lib.applet.interfaces.ICallback;

import org.json.JSONObject;

public abstract class BaseApi {
    private final Context context;

    public BaseApi(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The JS API names this class answers. */
    public String[] apis() {
        return new String[0];
    }

    public void invoke(String event, JSONObject param, ICallback callback) {
    }

    /** The form the runtime calls: the applet id first, then the 3-argument form by default. */
    public void invoke(String appId, String event, JSONObject param, ICallback callback) {
        invoke(event, param, callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, ICallback callback) {
    }

    public void onDestroy() {
    }
}
