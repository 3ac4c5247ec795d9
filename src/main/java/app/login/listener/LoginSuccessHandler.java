package app.login.listener;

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

/**
 * Success callback for the login request. There are three outcomes: a non-200 code shows the
 * server message; a 200 with loggingIn false shows savedToken in a modal dialog and stops there;
 * otherwise the session is set up and the follow-up requests go out.
 */
public final class LoginSuccessHandler implements g.a.p.b {
    public final LoginActivity activity;

    public LoginSuccessHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void a(Object obj) throws JSONException {
        ToastDialog toastDialog;
        LoginActivity loginActivity = this.activity;
        GenericRecord genericRecord = (GenericRecord) obj;
        Objects.requireNonNull(loginActivity);
        String str = "";
        // The code is compared as the string "200" because the parsers read it with optString.
        if (genericRecord == null || !"200".equals(genericRecord.label)) {
            if (!(loginActivity.errorHelper == null || (toastDialog = loginActivity.errorHelper) == null)) {
                toastDialog.showMessage(genericRecord.key);
            }
        } else if (!loginActivity.loggingIn) {
            // loggingIn and savedToken are filled by LoginResponseParser2 from policyResult and
            // policyTips of this same reply.
            AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
            builder.setTitle("提示").setMessage(loginActivity.savedToken).setPositiveButton("确定", new DismissDialogClickListener(loginActivity));
            builder.create().show();
        } else {
            App.appManager.getPrefs().edit().putString("Authorization", ((LoginInfo) genericRecord.value).token).apply();
            // The token is read back from prefs rather than taken from the reply. An empty value
            // is reported through postLoginRequest, but the flow still continues.
            if (App.appManager.getPrefs().getString("Authorization", str).isEmpty()) {
                loginActivity.postLoginRequest("loginActivity登录成功", "token为空");
            }
            if (loginActivity.errorHelper != null) {
                loginActivity.errorHelper.setOnDismissListener(new LoginDialogDismissListener(loginActivity));
                ToastDialog toastDialog2 = loginActivity.errorHelper;
                TextView textView = toastDialog2.messageView;
                if (textView != null) {
                    textView.setText("登录成功");
                }
                toastDialog2.show();
            }
            App.currentUser = (LoginInfo) genericRecord.value;
            j.b.b.a loginInfoDao = ((App) loginActivity.getApplication()).getDaoSession().loginInfoDao;
            loginInfoDao.g();
            loginInfoDao.m(genericRecord.value);
            j.b.a.c_2.b().f(new CountHolder(2));
            StringBuilder sb = new StringBuilder();
            sb.append("https://www.service-host.example/api/osm/app/v1/");
            sb.append("my/tenantmp/tenant/abnormal-reshoot-preferences-info");
            String sb2 = sb.toString();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("appCode", "osm-web-bff");
            String jSONObject2 = jSONObject.toString();
            // The reshoot preferences result goes to LoginNoOpHandler, which ignores it.
            ReshootPreferencesParser reshootParser = ReshootPreferencesParser.INSTANCE;
            // The later requests take the token from prefs, not from the login record. An empty
            // stored token sends a null header map.
            String string = App.appManager.getPrefs().getString("Authorization", str);
            HashMap buildAuthHeader = TextUtils.isEmpty(string) ? null : new HashMap<>(Collections.singletonMap("Authorization", string));
            ((f.p.a.q) App.asyncHttpClient.request(sb2, 2, null, jSONObject2, buildAuthHeader, 0, 0).m(g.a.t.a.b).j(g.a.t.a.a_5).i(reshootParser).j(g.a.m.b.a.a()).g(AppUtils.bindLifecycle(loginActivity))).b(LoginNoOpHandler.INSTANCE);
            // Bind the client id and device info to the logged-in account
            try {
                String clientId = PushConfig.clientId;
                HashMap meta = new HashMap<>();
                meta.put("cc", "android");
                meta.put("cv", "2.23.96-vivo");
                // This builds a tag such as "en-US". A locale without a country gives "en-".
                meta.put("lc", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
                // This is the default zone's short display name, daylight variant.
                meta.put("tz", TimeZone.getDefault().getDisplayName(true, 0));
                String brand = Build.BRAND;
                // Two brand values are sent under the single code "mi"; any other brand is sent
                // unchanged.
                meta.put("bd", "Redmi".equals(brand) || "Xiaomi".equals(brand) ? "mi" : brand);
                meta.put("os", "android");
                HashMap params = new HashMap<>();
                params.put("cid", clientId);
                params.put("meta", meta);
                // Only this parse can throw the caught JSONException. A failure skips the bind
                // call but not the steps after the block.
                JSONObject bindJson = new JSONObject(new Gson().toJson(params));
                i.c0 okHttpClient = new i.c0();
                Log.d("post", "request: " + bindJson.toString());
                i.h0 body = i.h0.c(i.a0.b("application/json; charset=utf-8"), bindJson.toString());
                String string2 = App.appManager.getPrefs().getString("Authorization", str);
                i.e0.a requestBuilder = new i.e0.a();
                requestBuilder.i("https://www.service-host.example/api/osm/app/v1/info/remindmp/account/bind");
                // Unlike the two preference requests, this header is added even when the stored
                // token is empty.
                requestBuilder.a("Authorization", string2);
                requestBuilder.f(body);
                i.e_2 call = okHttpClient.f(requestBuilder.b());
                AccountBindCallback callback = new AccountBindCallback(loginActivity);
                ((i.n0.g.e_2) call).d(callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            j.b.a.c_2.b().f(new TagHolder("关闭离线页"));
            StringBuilder sb3 = new StringBuilder();
            sb3.append("https://www.service-host.example/api/osm/app/v1/");
            sb3.append("my/tenantmp/tenant/video-upload-preferences-info");
            // The parsed result goes to LoginVideoSwitchHandler, which saves the upload settings
            // and opens the mini program. Errors go to VideoPreferencesErrorHandler.
            String sb4 = sb3.toString();
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("appCode", "osm-web-bff");
            String jSONObject4 = jSONObject3.toString();
            VideoUploadPreferencesParser videoParser = VideoUploadPreferencesParser.INSTANCE;
            String string3 = App.appManager.getPrefs().getString("Authorization", "");
            // Same header rule as the reshoot request: null when no token is stored.
            HashMap buildAuthHeader2 = !TextUtils.isEmpty(string3) ? new HashMap<>(Collections.singletonMap("Authorization", string3)) : null;
            ((f.p.a.q) App.asyncHttpClient.request(sb4, 2, null, jSONObject4, buildAuthHeader2, 0, 0).m(g.a.t.a.b).j(g.a.t.a.a_5).i(videoParser).j(g.a.m.b.a.a()).g(AppUtils.bindLifecycle(loginActivity))).a(new LoginVideoSwitchHandler(loginActivity), VideoPreferencesErrorHandler.INSTANCE);
        }
    }
}
