/*
 * Handles the reset-password button of ForgetPwActivity. After the repeat-click check it validates
 * the form, builds a JSON request body and posts it, and the response goes to
 * ForgetPwResponseParser and the two handlers named below. Validation runs in a fixed order and
 * stops at the first problem, which is shown as a message in accountInputDialog.
 */
package app.login.listener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenrotor.osm.App;
import com.zenrotor.osm.login.ForgetPwActivity;

import app.util.ClickThrottle;
import app.common.util.AppUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForgetPwSubmitListener implements View.OnClickListener {
    public final ForgetPwActivity activity;

    public ForgetPwSubmitListener(ForgetPwActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ForgetPwActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // A click that ClickThrottle.isRepeatClick() flags is ignored entirely.
        if (!ClickThrottle.isRepeatClick()) {
            boolean valid = false;
            // Checks run in this order: account, verification code, new password, confirm
            // password, then equality. For example, an empty code with a filled account shows only
            // the code prompt. Each message is set only when the dialog has a messageView, but the
            // dialog is shown either way.
            if (TextUtils.isEmpty(activity.userIdInput.getText()) && activity.accountInputDialog != null) {
                TextView messageView = activity.accountInputDialog.messageView;
                if (messageView != null) {
                    messageView.setText("请输入需要找回密码的账号");
                }
                activity.accountInputDialog.show();
            } else if (TextUtils.isEmpty(activity.verificationCodeInput.getText()) && activity.accountInputDialog != null) {
                TextView messageView = activity.accountInputDialog.messageView;
                if (messageView != null) {
                    messageView.setText("请输入验证码");
                }
                activity.accountInputDialog.show();
            } else {
                String newPassword = activity.newPwInput.getText().toString();
                if (TextUtils.isEmpty(newPassword) && activity.accountInputDialog != null) {
                    TextView messageView = activity.accountInputDialog.messageView;
                    if (messageView != null) {
                        messageView.setText("请输入新密码");
                    }
                    activity.accountInputDialog.show();
                } else {
                    String confirmPassword = activity.pwAffirmInput.getText().toString();
                    if (TextUtils.isEmpty(confirmPassword) && activity.accountInputDialog != null) {
                        TextView messageView = activity.accountInputDialog.messageView;
                        if (messageView != null) {
                            messageView.setText("请输入确认密码");
                        }
                        activity.accountInputDialog.show();
                    } else if (!newPassword.equals(confirmPassword) && activity.accountInputDialog != null) {
                        TextView messageView = activity.accountInputDialog.messageView;
                        if (messageView != null) {
                            messageView.setText("两次输入的密码不一致");
                        }
                        activity.accountInputDialog.show();
                    } else {
                        valid = true;
                    }
                }
            }
            // valid stays false after any failed check, so no request is sent in that case.
            if (valid) {
                // The body carries the four field texts exactly as typed, untrimmed, plus
                // noticeWay.
                String url = "https://www.service.example/api/osm/app/v1/" + "auth/tenantmp/tenant/reset-pwd";
                JSONObject body = new JSONObject();
                try {
                    body.put("mobileNum", activity.userIdInput.getText().toString());
                    body.put("smsCode", activity.verificationCodeInput.getText().toString());
                    body.put("loginPwd", activity.newPwInput.getText().toString());
                    body.put("confirmLoginPwd", activity.pwAffirmInput.getText().toString());
                    String noticeWay = "emailWay";
                    // smsWay is sent only when the trimmed title equals the phone-number recovery
                    // title; any other title, including an empty one, sends emailWay.
                    if ("手机号找回密码".equals(activity.titleView.getText().toString().trim())) {
                        noticeWay = "smsWay";
                    }
                    body.put("noticeWay", noticeWay);
                } catch (JSONException e) {
                    e.getMessage();
                }
                body.toString();
                // ForgetPwResponseParser parses the response. Success goes to
                // ResetPasswordResultHandler and errors to ForgetPwNetworkErrorHandler, with the
                // chain passing through AppUtils.bindLifecycle(activity).
                App.asyncHttpClient.postJson(url, body.toString()).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).map(ForgetPwResponseParser.instance).observeOn(AndroidSchedulers.mainThread()).as(AppUtils.bindLifecycle(activity)).subscribe(new ResetPasswordResultHandler(activity), new ForgetPwNetworkErrorHandler(activity));
            }
        }
    }
}
