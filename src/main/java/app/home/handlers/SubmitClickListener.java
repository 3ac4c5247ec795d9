/*
 * Validates and submits the edit-info form of EditInfoActivity. editInfoType selects the mode: 1
 * changes the password, 3 binds an email, and any other value changes a binding using codes for
 * both the old and the new value. After validation it builds a JSON body from the shared text
 * fields and adds the stored Authorization token when there is one. It sends the request through
 * App.asyncHttpClient on an io thread, maps the response on computation, and delivers it to a
 * success or error consumer on the main thread through AppUtils.bindLifecycle.
 */
package app.home.handlers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;
import android.view.View;

import app.util.ClickThrottle;

import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.home.EditInfoActivity;

import java.util.HashMap;

import app.common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitClickListener implements View.OnClickListener {
    public final EditInfoActivity activity;

    public SubmitClickListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditInfoActivity activity = this.activity;
        // A repeat click on the submit id is dropped before any validation, so a double tap does
        // not validate or send twice.
        if (!ClickThrottle.isRepeatClickOf(R.id.tv_btn_submit)) {
            int editType = activity.editInfoType;
            boolean valid = false;
            // Each branch stops at its first failing check and shows that check's toast; valid
            // stays false, and no request is sent unless a branch sets it.
            if (editType == 1) {
                // Password change
                String oldPassword = activity.editPhone1.getText().toString();
                // Password mode reuses the shared fields: editSmsCode1 holds the new password and
                // editPhone2 holds its confirmation.
                String newPassword = activity.editSmsCode1.getText().toString();
                String confirmPassword = activity.editPhone2.getText().toString();
                if (TextUtils.isEmpty(oldPassword)) {
                    AppUtils.showToast(activity.self, "\u8bf7\u8f93\u5165\u539f\u5bc6\u7801");
                } else if (TextUtils.isEmpty(newPassword)) {
                    AppUtils.showToast(activity.self, "\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
                } else if (!newPassword.equals(confirmPassword)) {
                    // The confirmation is compared only with the new password, so a blank
                    // confirmation fails unless the new password is also blank, which the previous
                    // check already rejects.
                    AppUtils.showToast(activity.self, "\u786e\u8ba4\u5bc6\u7801\u4e0e\u65b0\u5bc6\u7801\u4e0d\u4e00\u81f4");
                } else {
                    valid = true;
                }
            } else if (editType == 3) {
                // Email binding
                String email = activity.editPhone1.getText().toString();
                String code = activity.editSmsCode1.getText().toString();
                // Email mode only checks that the address and code are non-empty.
                if (TextUtils.isEmpty(email)) {
                    AppUtils.showToast(activity.self, "\u8bf7\u8f93\u5165\u90ae\u7bb1");
                } else if (TextUtils.isEmpty(code)) {
                    AppUtils.showToast(activity.self, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                } else {
                    valid = true;
                }
            } else if (activity.checkInputPhone() && activity.checkNewInput()) {
                // Reached only when checkInputPhone() passed and then checkNewInput() passed; the
                // && skips checkNewInput when the first check fails, and valid stays false.
                String oldCode = activity.editSmsCode1.getText().toString();
                String newCode = activity.editSmsCode2.getText().toString();
                if (TextUtils.isEmpty(oldCode)) {
                    // These toasts include getTypeName(), so one branch words its prompt for
                    // whichever binding is being changed.
                    AppUtils.showToast(activity.self,
                            new StringBuilder().append("\u8bf7\u8f93\u5165\u539f").append(activity.getTypeName())
                                    .append("\u9a8c\u8bc1\u7801").toString());
                } else if (TextUtils.isEmpty(newCode)) {
                    AppUtils.showToast(activity.self,
                            new StringBuilder().append("\u8bf7\u8f93\u5165\u65b0").append(activity.getTypeName())
                                    .append("\u9a8c\u8bc1").toString());
                } else {
                    valid = true;
                }
            }
            if (valid) {
                // editInfoType is read again to choose the request; nothing between validation and
                // here changes it, so it equals editType.
                int type = activity.editInfoType;
                // map stays null when no token is stored, so request receives null in place of a
                // header map.
                HashMap<String, String> map = null;
                // Type 1 takes the password branch at the bottom, 3 the email branch, and any
                // other value the bind-change branch.
                if (type != 1) {
                    if (type != 3) {
                        String url = new StringBuilder().append("https://www.backend.example/api/osm/app/v1/")
                                .append("my/tenantmp/account/modify-bind").toString();
                        try {
                            JSONObject body = new JSONObject();
                            // Type 0 sends smsWay and any other value that reaches this branch
                            // sends emailWay; for example, type 2 gives emailWay. The old and new
                            // values come from editPhone1 and editPhone2, with their codes from
                            // editSmsCode1 and editSmsCode2.
                            body.put("optionType", activity.editInfoType == 0 ? "smsWay" : "emailWay");
                            body.put("oldBind", activity.editPhone1.getText().toString());
                            body.put("oldBindYzmCode", activity.editSmsCode1.getText().toString());
                            body.put("newBind", activity.editPhone2.getText().toString());
                            body.put("newBindYzmCode", activity.editSmsCode2.getText().toString());
                            EditInfoActivity context = activity.self;
                            String json = body.toString();
                            // LoginCheckParser adds the toLogin flag to the record that
                            // EditInfoSuccessConsumer receives.
                            LoginCheckParser parser = LoginCheckParser.INSTANCE;
                            // The token is read from the app preferences on each submit, with an
                            // empty default when none was saved.
                            String token = App.appManager.getPrefs().getString("Authorization", "");
                            if (!TextUtils.isEmpty(token)) {
                                map = new HashMap<>();
                                map.put("Authorization", token);
                            }
                            (App.asyncHttpClient.request(url, 2, null, json, map, 0, 0).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                                    .map(parser).observeOn(AndroidSchedulers.mainThread()).as(AppUtils.bindLifecycle(context)))
                                    .subscribe(new EditInfoSuccessConsumer(activity), new ModifyFailureHandler(activity));
                        } catch (JSONException e) {
                            // A JSONException while building the body skips the request, and no
                            // toast is shown.
                            e.getMessage();
                        }
                    } else {
                        try {
                            // Email binding sends optionType bind, with the address under
                            // emailCode and the code under emailYzm.
                            String url = new StringBuilder().append("https://www.backend.example/api/osm/app/v1/")
                                    .append("my/tenantmp/account/email-bind-or-unbind").toString();
                            JSONObject body = new JSONObject();
                            body.put("optionType", "bind");
                            body.put("emailCode", activity.editPhone1.getText().toString());
                            body.put("emailYzm", activity.editSmsCode1.getText().toString());
                            body.toString();
                            EditInfoActivity context = activity.self;
                            String json = body.toString();
                            JsonResponseParser parser = JsonResponseParser.INSTANCE;
                            String token = App.appManager.getPrefs().getString("Authorization", "");
                            if (!TextUtils.isEmpty(token)) {
                                map = new HashMap<>();
                                map.put("Authorization", token);
                            }
                            (App.asyncHttpClient.request(url, 2, null, json, map, 0, 0).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                                    .map(parser).observeOn(AndroidSchedulers.mainThread()).as(AppUtils.bindLifecycle(context)))
                                    .subscribe(new EmailBindResultHandler(activity), new EmailBindErrorHandler(activity));
                        } catch (Exception e) {
                            // This branch catches any Exception, while the other two catch only
                            // JSONException.
                            e.getMessage();
                        }
                    }
                } else {
                    try {
                        // Password mode sends old, new and confirmation values under oldPwd,
                        // newPwd and confirmNewPwd, read from the same fields checked during
                        // validation.
                        String url = new StringBuilder().append("https://www.backend.example/api/osm/app/v1/")
                                .append("my/tenantmp/account/modify-pwd").toString();
                        JSONObject body = new JSONObject();
                        body.put("oldPwd", activity.editPhone1.getText().toString());
                        body.put("newPwd", activity.editSmsCode1.getText().toString());
                        body.put("confirmNewPwd", activity.editPhone2.getText().toString());
                        EditInfoActivity context = activity.self;
                        String json = body.toString();
                        // PasswordParser returns the base record unchanged; it goes to
                        // PasswordChangeConsumer, and failures go to PasswordErrorHandler.
                        PasswordParser parser = PasswordParser.INSTANCE;
                        String token = App.appManager.getPrefs().getString("Authorization", "");
                        if (!TextUtils.isEmpty(token)) {
                            map = new HashMap<>();
                            map.put("Authorization", token);
                        }
                        (App.asyncHttpClient.request(url, 2, null, json, map, 0, 0).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                                .map(parser).observeOn(AndroidSchedulers.mainThread()).as(AppUtils.bindLifecycle(context)))
                                .subscribe(new PasswordChangeConsumer(activity), new PasswordErrorHandler(activity));
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                }
            }
        }
    }
}
