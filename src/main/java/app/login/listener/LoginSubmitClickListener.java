/*
 * Click handler for the login button. It validates the form, builds a JSON login body and posts it
 * to either the account or the mobile login endpoint. The visible input decides the mode: a
 * visible password field means account and password, otherwise phone and SMS code. The reply
 * passes through LoginResponseParser2 on a computation thread and reaches LoginSuccessHandler or
 * ShowToastErrorHandler on the main thread, bound to the activity's lifecycle.
 */
package app.login.listener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import app.dialog.ToastDialog;
import app.util.ClickThrottle;
import com.zenrotor.osm.App;
import com.zenrotor.osm.login.LoginActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import app.common.util.AppUtils;

public final class LoginSubmitClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginSubmitClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        int i;
        LoginActivity loginActivity = this.activity;
        Objects.requireNonNull(loginActivity);
        // Nothing happens on a throttled repeat tap or while the login text view carries no tag.
        if (!ClickThrottle.isRepeatClick() && loginActivity.loginText.getTag() != null) {
            String obj = loginActivity.userIdEdit.getText().toString();
            Object tag = loginActivity.agreeCheckIcon.getTag();
            // The account check only tests shape: exactly 11 characters, or any text containing @.
            // For example, 12345 fails and a@b passes. A failing value falls through to the format
            // error below.
            if (obj.length() == 11 || obj.contains("@")) {
                // With a valid account but an agreement icon whose tag is null, the user gets a
                // toast and no request is sent.
                if (tag == null) {
                    AppUtils.showToast(loginActivity.activity, "请先阅读相关协议");
                    return;
                }
                // 0 is View.VISIBLE. i becomes 1 for account login and 0 for SMS login, and it
                // picks both the body keys and the URL.
                if (loginActivity.passwordEdit.getVisibility() == 0) {
                    i = 1;
                } else {
                    i = 0;
                }
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(i != 0 ? "loginAccount" : "mobilePhone", loginActivity.userIdEdit.getText().toString());
                    jSONObject.put(i != 0 ? "loginPwd" : "smsCode", (i != 0 ? loginActivity.passwordEdit : loginActivity.codeEdit).getText().toString());
                    String str2 = Build.BRAND;
                    jSONObject.put("brand", str2);
                    jSONObject.put("model", Build.MODEL);
                    // markValue is the stored deviceId preference, or an empty string when none is
                    // saved.
                    jSONObject.put("markValue", App.appManager.getPrefs().getString("deviceId", ""));
                } catch (JSONException e) {
                    e.getMessage();
                }
                String url = i != 0 ? "https://www.service-host.example/api/osm/app/v1/" + "auth/identificationmp/account/login" : "https://www.service-host.example/api/osm/app/v1/" + "auth/identificationmp/mobile/login";
                App.asyncHttpClient.postJson(url, jSONObject.toString()).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).map(new LoginResponseParser2(loginActivity)).observeOn(AndroidSchedulers.mainThread()).as(AppUtils.bindLifecycle(loginActivity)).subscribe(new LoginSuccessHandler(loginActivity), new ShowToastErrorHandler(loginActivity));
                return;
            }
            // The format error goes to errorHelper when present; otherwise it goes through
            // AppUtils.showToast.
            ToastDialog toastDialog = loginActivity.errorHelper;
            if (toastDialog != null) {
                TextView textView = toastDialog.messageView;
                if (textView != null) {
                    textView.setText("请输入正确的手机号或者邮箱");
                }
                toastDialog.show();
            } else {
                AppUtils.showToast(loginActivity.activity, "请输入正确的手机号或者邮箱");
            }
        }
    }
}
