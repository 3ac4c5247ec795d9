/*
 * Submits the registration form. It checks six inputs in a fixed order: phone, password, SMS code,
 * name, company and the agreement checkmark. The first failure is shown in the activity's error
 * dialog and stops the click. Only when every check passes are the five text values posted as JSON
 * to the register endpoint. RegisterResponseParser maps the reply on a computation thread, and
 * RegisterResultCallback or RegisterNetworkErrorHandler handle it on the main thread after
 * AppUtils.bindLifecycle(activity).
 */
package app.login.listener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.dialog.ToastDialog;
import app.util.ClickThrottle;

import com.zenrotor.osm.App;
import com.zenrotor.osm.login.RegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;
import app.common.util.AppUtils;

public final class RegisterSubmitClick implements View.OnClickListener { public final RegisterActivity activity;
	@Override public final void onClick(View v) {
		RegisterActivity activity = this.activity;
									if (ClickThrottle.isRepeatClick()) {
										// A throttled click returns before any field is checked,
										// so it neither prompts nor sends.
										return;
									}
									// validated becomes true only in the final else, so any failed
									// check skips the network call below.
									boolean validated = false;
									// The checks form one else-if chain, so only the first empty
									// field is reported. For example, an empty password together
									// with an empty name shows only the set-password prompt. The
									// phone number is tested only for being empty here; its length
									// is not checked.
									if (TextUtils.isEmpty(activity.userIdEdit.getText().toString())) {
										/*입력확인*/
										ToastDialog errorHelper = activity.errorHelper;
										// When errorHelper is null, a failed check shows nothing
										// but still blocks the request.
										if (errorHelper != null) {
											TextView messageText = errorHelper.messageView;
											if (messageText != null) {
												messageText.setText("请输入手机号");
											}
											errorHelper.show();
										}
									} else if (activity.passwordEdit.getText().toString().isEmpty()) {
										/*입력확인*/
										ToastDialog errorHelper = activity.errorHelper;
										if (errorHelper != null) {
											TextView messageText = errorHelper.messageView;
											if (messageText != null) {
												messageText.setText("请设置密码");
											}
											errorHelper.show();
										}
										} else if (activity.codeEdit.getText().toString().isEmpty()) {
										/*입력확인*/
										ToastDialog errorHelper = activity.errorHelper;
										if (errorHelper != null) {
											TextView messageText = errorHelper.messageView;
											if (messageText != null) {
												messageText.setText("请输入验证码");
											}
											errorHelper.show();
										}
									} else if (activity.nameEdit.getText().toString().isEmpty()) {
										/*입력확인*/
										ToastDialog errorHelper = activity.errorHelper;
										if (errorHelper != null) {
											TextView messageText = errorHelper.messageView;
											if (messageText != null) {
												messageText.setText("请输入您的姓名");
											}
											errorHelper.show();
										}
									} else if (activity.companyEdit.getText().toString().isEmpty()) {
										/*입력확인*/
										ToastDialog errorHelper = activity.errorHelper;
										if (errorHelper != null) {
											TextView messageText = errorHelper.messageView;
											if (messageText != null) {
												messageText.setText("请输入您的企业名称");
											}
											errorHelper.show();
										}
									} else if (activity.agreeCheckIcon.getTag() == null) {
										/*입력확인*/
										ToastDialog errorHelper = activity.errorHelper;
										// The agreement is read from the checkmark's tag: a null
										// tag means the policy and user agreement have not been
										// ticked.
										if (errorHelper != null) {
											TextView messageText = errorHelper.messageView;
											if (messageText != null) {
												messageText.setText("请先阅读隐私政策及用户协议");
											}
											errorHelper.show();
										}
									} else {
										// Reached only when every field is non-empty and the tag
										// is set.
										validated = true;
									}
									/*입력확인 끝 네트워크 호출*/
									
									if (validated) {
										
										String url = "https://www.app-service.example/api/osm/app/v1/" + "auth/tenantmp/tenant/register";
										JSONObject jsonObject = new JSONObject();
										// Each value is read again from its field at send time and
										// stored under the key the register endpoint receives, for
										// example loginPwd for the password.
										try {
											jsonObject.put("mobile", activity.userIdEdit.getText().toString());
											jsonObject.put("smsCode", activity.codeEdit.getText().toString());
											jsonObject.put("loginPwd", activity.passwordEdit.getText().toString());
											jsonObject.put("relName", activity.nameEdit.getText().toString());
											jsonObject.put("companyName", activity.companyEdit.getText().toString());
										} catch (JSONException e) {
											e.getMessage();
										}
										String json = jsonObject.toString();
										// The post is subscribed on Schedulers.io(), parsing runs
										// on Schedulers.computation(), and the result or error
										// reaches its handler on the Android main thread.
										App.asyncHttpClient.post(url, json).subscribeOn(Schedulers.io())
														 .observeOn(Schedulers.computation())
														 .map(
																 RegisterResponseParser.INSTANCE)
														 .observeOn(AndroidSchedulers.mainThread())
														 .as(AppUtils.bindLifecycle(
																 activity))
														 .subscribe(new RegisterResultCallback(activity),
																 new RegisterNetworkErrorHandler(
																		 activity));
										
									}
	
	
	
	}
	public RegisterSubmitClick(RegisterActivity activity) { this.activity = activity; }
}
