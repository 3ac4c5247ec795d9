/*
 * Loads the account's message preferences once when the screen opens, and saves the switch state
 * back on every tap. Both requests go through post, which prefixes API to the path, adds the
 * stored Authorization token when one exists, runs on the io scheduler and emits the response
 * string. The load response is parsed by PostListParser and handed to PostCheckedHandler on the
 * main thread. A save needs dataArray to hold at least one preference and does nothing otherwise.
 */
package com.zenrotor.osm.home;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenrotor.osm.App;
import com.zenrotor.osm.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.common.util.AppUtils;
import app.home.handlers.ApiResponseParser;
import app.home.handlers.PostBackClickListener;
import app.home.handlers.PostCheckedHandler;
import app.home.handlers.PostErrorConsumer;
import app.home.handlers.PostErrorHandler;
import app.home.handlers.PostListParser;
import app.home.handlers.PostMessageConsumer;
import app.main.core.BaseActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Message notification setting: one switch, loaded from and saved to the account's preferences.
 */
public class PostActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public static final String API = "https://www.service-host.example/api/osm/app/v1/";
    public CompoundButton checkSwitch;
    public JSONArray dataArray;

    @Override
    public int getLayoutId() {
        return R.layout.activity_post;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_title_back).setOnClickListener(new PostBackClickListener(this));
        TextView title = findViewById(R.id.tv_title);
        title.setText("消息设置");
        title.setGravity(Gravity.CENTER_VERTICAL);
        checkSwitch = findViewById(R.id.sw_post);
        // A click listener rather than a checked-change listener, so only a user tap saves;
        // calling setChecked from code never triggers a save. The value sent is the state after
        // the tap.
        checkSwitch.setOnClickListener(v -> savePostSetting(checkSwitch.isChecked()));
        // Because post applies subscribeOn(io), PostListParser runs on the io thread; only the
        // subscriber runs on the main thread.
        post("my/tenantmp/tenant/message-preferences-info", "{\"appCode\":\"osm-web-bff\"}")
                .map(PostListParser.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AppUtils.bindLifecycle(this))
                .subscribe(new PostCheckedHandler(this), PostErrorHandler.INSTANCE);
    }

    /**
     * Saves the switch as the "checked" of the first preference the server listed.
     */
    public void savePostSetting(boolean checked) {
        // With no loaded preference there is no value to send, so the tap is dropped and the
        // switch simply keeps its new look.
        if (dataArray == null || dataArray.length() == 0) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("appCode", "osm-web-bff");
            // optString returns an empty string instead of throwing when the first entry has no
            // "value".
            body.put("value", dataArray.getJSONObject(0).optString("value"));
            body.put("checked", checked);
        } catch (JSONException e) {
            e.getMessage();
        }
        post("my/tenantmp/tenant/message-preferences-save", body.toString())
                .map(ApiResponseParser.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AppUtils.bindLifecycle(this))
                .subscribe(PostMessageConsumer.INSTANCE, PostErrorConsumer.INSTANCE);
    }

    public io.reactivex.Observable<String> post(String path, String json) {
        String token = App.appManager.getPrefs().getString("Authorization", "");
        // An empty or missing token sends null headers, so the request carries no Authorization
        // header at all rather than an empty one.
        Map<String, String> headers = TextUtils.isEmpty(token) ? null : new HashMap<>(Collections.singletonMap("Authorization", token));
        return App.asyncHttpClient.request(API + path, 2, null, json, headers, 0, 0)
                .subscribeOn(Schedulers.io());
    }

}
