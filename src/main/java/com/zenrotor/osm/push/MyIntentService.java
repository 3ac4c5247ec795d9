/*
 * Push service callback that receives the device's client id. The id is stored in
 * PushConfig.clientId and in the "deviceId" preference, then sent to the bind endpoint only when
 * an Authorization token is already saved. Without a token, no request is made here.
 */
package com.zenrotor.osm.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.zenrotor.osm.App;

import app.net.PostCallback;
import app.push.PushConfig;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Receives this device's push client id: kept in PushConfig for the login's account bind and as the
 * device id that the login (markValue) and the applets (queryParamByKey) read, and bound to the
 * signed-in account at once when there is one.
 */
public class MyIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.d("post", "onReceiveClientId: " + clientid);
        PushConfig.clientId = clientid;
        App.appManager.getPrefs().edit().putString("deviceId", clientid).apply();
        String token = App.appManager.getPrefs().getString("Authorization", "");
        if (!TextUtils.isEmpty(token)) {
            // JSONObject.quote adds the surrounding quotes and escapes the id, so any id produces
            // valid JSON.
            String json = "{\"cid\":" + org.json.JSONObject.quote(clientid) + "}";
            Request request = new Request.Builder()
                    .url("https://www.service-host.example/api/osm/app/v1/info/remindmp/account/bind")
                    .addHeader("Authorization", token)
                    .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8")))
                    .build();
            // Enqueued on the shared OkHttp client, so the request runs asynchronously;
            // PostCallback receives the outcome.
            App.asyncHttpClient.client.newCall(request).enqueue(new PostCallback(this));
        }
    }
}
