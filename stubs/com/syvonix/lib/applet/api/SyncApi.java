// Stand-in for the applet runtime's synchronous API base: a sync event returns its JSON result as
// a string; an async call of the same class goes through the sync form unless overridden.
package com.syvonix.lib.applet.api;

import android.content.Context;

import com.syvonix.lib.applet.interfaces.ICallback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SyncApi extends BaseApi {
    public SyncApi(Context context) {
        super(context);
    }

    /** Answers a sync event; null when the event is not one of this class's sync names. */
    public String invoke(String event, JSONObject param) {
        return null;
    }

    @Override
    public void invoke(String event, JSONObject param, ICallback callback) {
        String result = invoke(event, param);
        if (result == null) {
            callback.onFail(getFailureResult(event, null));
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json.optString("errMsg").startsWith(event + ":fail")) {
                callback.onFail(json);
            } else {
                callback.onSuccess(json);
            }
        } catch (JSONException e) {
            callback.onFail(getFailureResult(event, e.getMessage()));
        }
    }

    public JSONObject getSuccessRes(String event) {
        return ApiResults.apiOk(event);
    }

    public String getFailureRes(String event, String message) {
        return getFailureResult(event, message).toString();
    }

    private JSONObject getFailureResult(String event, String message) {
        return ApiResults.apiFail(event, message);
    }
}
