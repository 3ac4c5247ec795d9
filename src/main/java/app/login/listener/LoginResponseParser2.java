/*
 * Maps a login reply string to a GenericRecord whose value is a LoginInfo. As a side effect it
 * writes loggingIn and savedToken on the LoginActivity it was built with. It runs on a computation
 * thread in LoginSubmitClickListener's chain, and LoginSuccessHandler reads those two fields on
 * the main thread afterwards.
 */
package app.login.listener;

import io.reactivex.functions.Function;

import com.zenrotor.osm.login.LoginActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.GenericRecord;
import app.model.LoginInfo;

public final class LoginResponseParser2 implements Function<Object, Object> {
    public final LoginActivity activity;

    public LoginResponseParser2(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final Object apply(Object obj) throws JSONException {
        boolean z;
        LoginActivity loginActivity = this.activity;
        String str = (String) obj;
        Objects.requireNonNull(loginActivity);
        GenericRecord genericRecord = new GenericRecord();
        LoginInfo loginInfo = new LoginInfo();
        JSONObject jSONObject = new JSONObject(str);
        genericRecord.label = jSONObject.optString("code");
        jSONObject.optString("tid");
        genericRecord.key = jSONObject.optString("msg");
        JSONObject optJSONObject = jSONObject.optJSONObject("data");
        // Without a data object the record still carries an empty LoginInfo, and the activity's
        // two fields keep their previous values.
        if (optJSONObject == null) {
            genericRecord.value = loginInfo;
            return genericRecord;
        }
        loginInfo.token = optJSONObject.optString("token");
        loginInfo.tenantId = optJSONObject.optString("tenantId");
        loginInfo.loginId = optJSONObject.optString("loginId");
        loginInfo.loginBind = optJSONObject.optString("loginBind");
        loginInfo.loginName = optJSONObject.optString("loginName");
        loginInfo.loginType = optJSONObject.optString("loginType");
        // policyResult becomes loggingIn, and a missing key reads as false. LoginSuccessHandler
        // uses loggingIn to choose between finishing the login and showing policyTips, kept in
        // savedToken, in an alert.
        if (optJSONObject.optBoolean("policyResult")) {
            z = true;
        } else {
            z = false;
        }
        loginActivity.loggingIn = z;
        loginActivity.savedToken = optJSONObject.optString("policyTips");
        genericRecord.value = loginInfo;
        return genericRecord;
    }
}
