/*
 * Main-thread consumer that finishes a login from the parsed reply. A record without label "200"
 * shows its msg in the error dialog. A "200" record with loggingIn false shows the policy tips in
 * an alert and stops. Otherwise it stores the token, shows a success dialog, replaces the saved
 * LoginInfo and posts events, then starts three follow-up calls: a reshoot-preferences query, a
 * push client bind sent directly through OkHttp, and a video-upload preferences query. The token
 * is stored first because each later call reads its header from the Authorization preference.
 */
package app.login.listener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.app.AlertDialog;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import app.dialog.ToastDialog;
import app.model.CountHolder;
import app.model.GenericRecord;
import app.model.LoginInfo;
import app.model.TagHolder;
import app.push.PushConfig;
import com.zenrotor.osm.db.LoginInfoDao;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import com.zenrotor.osm.App;
import com.zenrotor.osm.login.LoginActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.Collections;
import app.common.util.AppUtils;

public final class LoginSuccessHandler implements Consumer<Object> {
    public final LoginActivity activity;

    public LoginSuccessHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void accept(Object obj) throws JSONException {
        ToastDialog toastDialog;
        LoginActivity loginActivity = this.activity;
        GenericRecord genericRecord = (GenericRecord) obj;
        Objects.requireNonNull(loginActivity);
        String str = "";
        // This branch covers both a null record and any label other than "200". loggingIn and
        // savedToken were set by LoginResponseParser2 while it parsed this same reply.
        if (genericRecord == null || !"200".equals(genericRecord.label)) {
            if (!(loginActivity.errorHelper == null || (toastDialog = loginActivity.errorHelper) == null)) {
                toastDialog.showMessage(genericRecord.key);
            }
        } else if (!loginActivity.loggingIn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
            builder.setTitle("提示").setMessage(loginActivity.savedToken).setPositiveButton("确定", new DismissDialogClickListener(loginActivity));
            builder.create().show();
        } else {
            // The token is written before anything reads Authorization, because all three
            // follow-up requests build their header from this preference.
            App.appManager.getPrefs().edit().putString("Authorization", ((LoginInfo) genericRecord.value).token).apply();
            // An empty stored token is reported through postLoginRequest, and the rest of the flow
            // still runs.
            if (App.appManager.getPrefs().getString("Authorization", str).isEmpty()) {
                loginActivity.postLoginRequest("loginActivity登录成功", "token为空");
            }
            if (loginActivity.errorHelper != null) {
                // The dismiss listener is attached before show() so it is already in place when
                // the success dialog closes.
                loginActivity.errorHelper.setOnDismissListener(new LoginDialogDismissListener(loginActivity));
                ToastDialog toastDialog2 = loginActivity.errorHelper;
                TextView textView = toastDialog2.messageView;
                if (textView != null) {
                    textView.setText("登录成功");
                }
                toastDialog2.show();
            }
            // The saved login table is emptied before the insert, so it ends with just this
            // account's LoginInfo, the same object kept in App.currentUser.
            App.currentUser = (LoginInfo) genericRecord.value;
            LoginInfoDao loginInfoDao = ((App) loginActivity.getApplication()).getDaoSession().loginInfoDao;
            loginInfoDao.deleteAll();
            loginInfoDao.insert((LoginInfo) genericRecord.value);
            // CountHolder(2) here and TagHolder below go out on the default EventBus to whatever
            // subscribers are registered.
            EventBus.getDefault().post(new CountHolder(2));
            StringBuilder sb = new StringBuilder();
            sb.append("https://www.service-host.example/api/osm/app/v1/");
            sb.append("my/tenantmp/tenant/abnormal-reshoot-preferences-info");
            String sb2 = sb.toString();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("appCode", "osm-web-bff");
            String jSONObject2 = jSONObject.toString();
            LoginSmsResponseParser reshootParser = LoginSmsResponseParser.INSTANCE;
            String string = App.appManager.getPrefs().getString("Authorization", str);
            // With no stored token the header map is null rather than a map holding an empty
            // value.
            HashMap<String, String> buildAuthHeader = TextUtils.isEmpty(string) ? null : new HashMap<>(Collections.singletonMap("Authorization", string));
            // LoginSmsResponseParser parses the reply and LoginNoOpHandler discards it; errors go
            // to LogErrorHandler.
            App.asyncHttpClient.request(sb2, 2, null, jSONObject2, buildAuthHeader, 0, 0).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).map(reshootParser).observeOn(AndroidSchedulers.mainThread()).as(AppUtils.bindLifecycle(loginActivity)).subscribe(LoginNoOpHandler.INSTANCE, LogErrorHandler.instance);
            // Bind the client id and device info to the logged-in account
            try {
                String clientId = PushConfig.clientId;
                HashMap meta = new HashMap<>();
                meta.put("cc", "android");
                meta.put("cv", "2.23.96-vivo");
                meta.put("lc", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
                meta.put("tz", TimeZone.getDefault().getDisplayName(true, 0));
                String brand = Build.BRAND;
                // Redmi and Xiaomi are both reported as mi; any other brand is sent as
                // Build.BRAND.
                meta.put("bd", "Redmi".equals(brand) || "Xiaomi".equals(brand) ? "mi" : brand);
                meta.put("os", "android");
                HashMap params = new HashMap<>();
                params.put("cid", clientId);
                params.put("meta", meta);
                // Gson turns the map into JSON text, which is then parsed back into a JSONObject.
                // A JSONException anywhere in this block skips only the bind call, not the rest of
                // the method.
                JSONObject bindJson = new JSONObject(new Gson().toJson(params));
                OkHttpClient okHttpClient = App.asyncHttpClient.client;
                Log.d("post", "request: " + bindJson.toString());
                RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), bindJson.toString());
                String string2 = App.appManager.getPrefs().getString("Authorization", str);
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url("https://www.service-host.example/api/osm/app/v1/info/remindmp/account/bind");
                // Unlike the other two calls, this one always adds Authorization, with an empty
                // value when no token is stored.
                requestBuilder.addHeader("Authorization", string2);
                requestBuilder.post(body);
                Call call = okHttpClient.newCall(requestBuilder.build());
                PostLogCallback callback = new PostLogCallback(loginActivity);
                // enqueue runs the call on OkHttp's own threads, outside the lifecycle binding the
                // other requests use, and the result goes to PostLogCallback.
                call.enqueue(callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(new TagHolder("关闭离线页"));
            StringBuilder sb3 = new StringBuilder();
            sb3.append("https://www.service-host.example/api/osm/app/v1/");
            sb3.append("my/tenantmp/tenant/video-upload-preferences-info");
            String sb4 = sb3.toString();
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("appCode", "osm-web-bff");
            String jSONObject4 = jSONObject3.toString();
            LoginResponseParser videoParser = LoginResponseParser.instance;
            String string3 = App.appManager.getPrefs().getString("Authorization", "");
            HashMap<String, String> buildAuthHeader2 = !TextUtils.isEmpty(string3) ? new HashMap<>(Collections.singletonMap("Authorization", string3)) : null;
            // LoginVideoSwitchHandler, the success handler here, stores the upload settings and
            // opens the mini program.
            App.asyncHttpClient.request(sb4, 2, null, jSONObject4, buildAuthHeader2, 0, 0).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).map(videoParser).observeOn(AndroidSchedulers.mainThread()).as(AppUtils.bindLifecycle(loginActivity)).subscribe(new LoginVideoSwitchHandler(loginActivity), LogErrorHandler.instance);
        }
    }
}
