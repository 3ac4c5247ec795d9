// Stand-in for the applet runtime's API callback: how an API answers the JS call that invoked it.
package com.syvonix.lib.applet.interfaces;

import android.content.Intent;

import org.json.JSONObject;

public interface ICallback {
    void onSuccess(JSONObject result);

    void onFail();

    void onFail(JSONObject result);

    /** Starts an activity on behalf of the API (the applet activity hosts it). */
    void startActivity(Intent intent);

    /** The result comes back through the API's onActivityResult. */
    void startActivityForResult(Intent intent, int requestCode);
}
