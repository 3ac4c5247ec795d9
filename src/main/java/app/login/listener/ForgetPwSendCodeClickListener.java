/*
 * Click handler that requests a password-reset verification code. After a throttle check and a
 * non-empty account check, it builds a JSON body with the entered phone number or address and the
 * recovery channel. It posts the body on an IO thread, parses the reply with SmsCountdownParser on
 * a computation thread, and hands the result to ForgetPwSmsHandler or ForgetPwFailureHandler on
 * the main thread. AppUtils.bindLifecycle binds the subscription to the activity's lifecycle.
 */
package app.login.listener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Dialog;
import android.view.View;

import app.util.ClickThrottle;
import com.zenrotor.osm.App;
import com.zenrotor.osm.login.ForgetPwActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import app.common.util.AppUtils;
import android.text.TextUtils;

public final class ForgetPwSendCodeClickListener implements View.OnClickListener {
    public final ForgetPwActivity activity;

    public ForgetPwSendCodeClickListener(ForgetPwActivity forgetPwActivity) {
        this.activity = forgetPwActivity;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog;
        ForgetPwActivity forgetPwActivity = this.activity;
        Objects.requireNonNull(forgetPwActivity);
        // Taps that ClickThrottle reports as repeats are dropped, so a double tap sends no second
        // request.
        if (!ClickThrottle.isRepeatClick()) {
            boolean z = true;
            // An empty account field shows the account dialog and clears z, which blocks the
            // request.
            if (TextUtils.isEmpty(forgetPwActivity.userIdInput.getText())) {
                if (!(forgetPwActivity.accountInputDialog == null || (dialog = forgetPwActivity.accountInputDialog) == null)) {
                    dialog.show();
                }
                z = false;
            }
            if (z) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("noticeNum", forgetPwActivity.userIdInput.getText().toString());
                    String str = "smsWay";
                    // The channel is read from the title text. Only the exact phone-recovery
                    // title, compared after trimming, keeps smsWay. Any other title, including the
                    // email title set by ForgetPwToggleClickListener, gives emailWay.
                    if (!"手机号找回密码".equals(forgetPwActivity.titleView.getText().toString().trim())) {
                        str = "emailWay";
                    }
                    jSONObject.put("noticeWay", str);
                } catch (JSONException e) {
                    e.getMessage();
                }
                String url = "https://www.service-host.example/api/osm/app/v1/" + "auth/tenantmp/tenant/forget-pwd-send-sms";
                App.asyncHttpClient.postJson(url, jSONObject.toString()).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).map(SmsCountdownParser.instance).observeOn(AndroidSchedulers.mainThread()).as(AppUtils.bindLifecycle(forgetPwActivity)).subscribe(new ForgetPwSmsHandler(forgetPwActivity), new ForgetPwFailureHandler(forgetPwActivity));
            }
        }
    }
}
