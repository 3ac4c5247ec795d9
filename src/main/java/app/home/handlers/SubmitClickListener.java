package app.home.handlers;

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
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.uber.autodispose.ObservableSubscribeProxy;
import io.reactivex.schedulers.Schedulers;

/**
 * Validates the form for the current editType, then posts one of three requests: 1 changes the
 * password, 3 binds an email, any other value rebinds a phone or email.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final EditInfoActivity activity;

    public SubmitClickListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditInfoActivity activity = this.activity;
        if (!ClickThrottle.isRepeatClickOf(R.id.tv_btn_submit)) {
            int editType = activity.editType;
            boolean valid = false;
            if (editType == 1) {
                // Password change
                String oldPassword = activity.oldBindEdit.getText().toString();
                // Password mode reuses the shared fields: oldCodeEdit holds the new password and
                // newBindEdit holds its confirmation.
                String newPassword = activity.oldCodeEdit.getText().toString();
                String confirmPassword = activity.newBindEdit.getText().toString();
                if (TextUtils.isEmpty(oldPassword)) {
                    AppUtils.showToast(activity.context, "\u8bf7\u8f93\u5165\u539f\u5bc6\u7801");
                } else if (TextUtils.isEmpty(newPassword)) {
                    AppUtils.showToast(activity.context, "\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
                } else if (!newPassword.equals(confirmPassword)) {
                    AppUtils.showToast(activity.context, "\u786e\u8ba4\u5bc6\u7801\u4e0e\u65b0\u5bc6\u7801\u4e0d\u4e00\u81f4");
                } else {
                    valid = true;
                }
            } else if (editType == 3) {
                // Email binding
                String email = activity.oldBindEdit.getText().toString();
                String code = activity.oldCodeEdit.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    AppUtils.showToast(activity.context, "\u8bf7\u8f93\u5165\u90ae\u7bb1");
                } else if (TextUtils.isEmpty(code)) {
                    AppUtils.showToast(activity.context, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                } else {
                    valid = true;
                }
            } else if (activity.validateOldBind() && activity.validateNewBind()) {
                String oldCode = activity.oldCodeEdit.getText().toString();
                String newCode = activity.newCodeEdit.getText().toString();
                if (TextUtils.isEmpty(oldCode)) {
                    AppUtils.showToast(activity.context,
                            new StringBuilder().append("\u8bf7\u8f93\u5165\u539f").append(activity.getBindTypeName())
                                    .append("\u9a8c\u8bc1\u7801").toString());
                } else if (TextUtils.isEmpty(newCode)) {
                    AppUtils.showToast(activity.context,
                            new StringBuilder().append("\u8bf7\u8f93\u5165\u65b0").append(activity.getBindTypeName())
                                    .append("\u9a8c\u8bc1").toString());
                } else {
                    valid = true;
                }
            }
            if (valid) {
                int type = activity.editType;
                // Stays null when no token is stored, so no Authorization header map is passed.
                HashMap map = null;
                if (type != 1) {
                    if (type != 3) {
                        String url = new StringBuilder().append("https://www.backend.example/api/osm/app/v1/")
                                .append("my/tenantmp/account/modify-bind").toString();
                        try {
                            JSONObject body = new JSONObject();
                            // Type 0 selects SMS rebinding; any other value that reaches here,
                            // neither 1 nor 3, selects email.
                            body.put("optionType", activity.editType == 0 ? "smsWay" : "emailWay");
                            body.put("oldBind", activity.oldBindEdit.getText().toString());
                            body.put("oldBindYzmCode", activity.oldCodeEdit.getText().toString());
                            body.put("newBind", activity.newBindEdit.getText().toString());
                            body.put("newBindYzmCode", activity.newCodeEdit.getText().toString());
                            EditInfoActivity context = activity.context;
                            String json = body.toString();
                            LoginCheckParser parser = LoginCheckParser.INSTANCE;
                            // The token is read on every click, so one saved after this screen
                            // opened is still sent.
                            String token = App.appManager.getPrefs().getString("Authorization", "");
                            if (!TextUtils.isEmpty(token)) {
                                map = new HashMap<>();
                                map.put("Authorization", token);
                            }
                            ((ObservableSubscribeProxy) App.asyncHttpClient.request(url, 2, null, json, map, 0, 0).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                                    .map(parser).observeOn(AndroidSchedulers.mainThread()).as(AppUtils.bindLifecycle(context)))
                                    .subscribe(new ModifyBindResultHandler(activity), new ModifyFailureHandler(activity));
                        } catch (JSONException e) {
                            e.getMessage();
                        }
                    } else {
                        try {
                            String url = new StringBuilder().append("https://www.backend.example/api/osm/app/v1/")
                                    .append("my/tenantmp/account/email-bind-or-unbind").toString();
                            JSONObject body = new JSONObject();
                            body.put("optionType", "bind");
                            body.put("emailCode", activity.oldBindEdit.getText().toString());
                            body.put("emailYzm", activity.oldCodeEdit.getText().toString());
                            body.toString();
                            EditInfoActivity context = activity.context;
                            String json = body.toString();
                            JsonResponseParser parser = JsonResponseParser.INSTANCE;
                            String token = App.appManager.getPrefs().getString("Authorization", "");
                            if (!TextUtils.isEmpty(token)) {
                                map = new HashMap<>();
                                map.put("Authorization", token);
                            }
                            ((ObservableSubscribeProxy) App.asyncHttpClient.request(url, 2, null, json, map, 0, 0).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                                    .map(parser).observeOn(AndroidSchedulers.mainThread()).as(AppUtils.bindLifecycle(context)))
                                    .subscribe(new EmailBindResultHandler(activity), new EmailBindErrorHandler(activity));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                } else {
                    try {
                        String url = new StringBuilder().append("https://www.backend.example/api/osm/app/v1/")
                                .append("my/tenantmp/account/modify-pwd").toString();
                        JSONObject body = new JSONObject();
                        body.put("oldPwd", activity.oldBindEdit.getText().toString());
                        body.put("newPwd", activity.oldCodeEdit.getText().toString());
                        // The confirmation is sent as well, already checked equal to newPwd above.
                        body.put("confirmNewPwd", activity.newBindEdit.getText().toString());
                        EditInfoActivity context = activity.context;
                        String json = body.toString();
                        PasswordParser parser = PasswordParser.INSTANCE;
                        String token = App.appManager.getPrefs().getString("Authorization", "");
                        if (!TextUtils.isEmpty(token)) {
                            map = new HashMap<>();
                            map.put("Authorization", token);
                        }
                        ((ObservableSubscribeProxy) App.asyncHttpClient.request(url, 2, null, json, map, 0, 0).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                                .map(parser).observeOn(AndroidSchedulers.mainThread()).as(AppUtils.bindLifecycle(context)))
                                .subscribe(new ModifyPasswordResultHandler(activity), new PasswordErrorHandler(activity));
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                }
            }
        }
    }
}
