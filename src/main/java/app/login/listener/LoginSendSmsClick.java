/*
 * Handles the login screen's send-code button. It checks the phone number typed in the user field,
 * and only a valid number is posted as JSON to the SMS-code endpoint; bad input is reported
 * through the activity's error dialog instead. The request is subscribed on an I/O thread,
 * LoginCountdownParser maps the reply on a computation thread, and LoginSmsCallback or
 * LoginErrorHandler receive it on the main thread after AppUtils.bindLifecycle(activity).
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
import com.zenrotor.osm.login.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;
import app.common.util.AppUtils;

public final class LoginSendSmsClick implements View.OnClickListener { public final LoginActivity activity;
	@Override public final void onClick(View v) {
		LoginActivity activity = this.activity;
			/*忽略重复点击*/
			if (ClickThrottle.isRepeatClick()) {
				return;
			}
			String url = "https://www.app-service.example/api/osm/app/v1/" + "auth/identificationmp/mobile/sms-code-send";
			
			String userId = activity.userIdEdit.getText().toString();
			if (TextUtils.isEmpty(userId)) {
				ToastDialog errorHelper = activity.errorHelper;
				TextView messageText = errorHelper.messageView;
				if (messageText != null) {
					messageText.setText("请输入手机号");
				}
				errorHelper.show();
			} else {
				// Only the length is tested: a 10-character entry shows the correct-number prompt,
				// while any 11 characters pass.
				if (userId.length() != 11) {
					ToastDialog errorHelper = activity.errorHelper;
					TextView messageText = errorHelper.messageView;
					if (messageText != null) {
						messageText.setText("请输入正确的手机号");
					}
					errorHelper.show();
				} else {
					/*입력했을때*/
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("mobileNum", activity.userIdEdit.getText().toString());
					} catch (JSONException e) {
						e.getMessage();
					}
					String jsonString = jsonObject.toString();
					App.asyncHttpClient.post(url, jsonString).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
									   .map(LoginCountdownParser.INSTANCE)
									   .observeOn(AndroidSchedulers.mainThread())
									   .as(AppUtils.bindLifecycle(activity))
									   .subscribe(new LoginSmsCallback(activity),
											   new LoginErrorHandler(activity));
					
				}
			}
		}
	public LoginSendSmsClick(LoginActivity activity) { this.activity = activity; }
}
