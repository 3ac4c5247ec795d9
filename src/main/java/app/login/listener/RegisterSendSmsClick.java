/*
 * Handles the register screen's send-code button. After dropping throttled clicks, it reads the
 * phone number and rejects an empty value, or one whose length is not 11, with a prompt in the
 * activity's error dialog. Otherwise it posts the number as JSON to the registration SMS endpoint.
 * The post is subscribed on an I/O thread, RegisterCountdownParser maps the reply on a computation
 * thread, and RegisterSmsCallback or RegisterFailureHandler receive it on the main thread after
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

public final class RegisterSendSmsClick implements View.OnClickListener { public final RegisterActivity activity;
	@Override public final void onClick(View view) {
		
		RegisterActivity activity = this.activity;
											/*防止重复点击*/
											if (ClickThrottle.isRepeatClick()) {
												// A throttled click returns before the field is
												// read, so nothing is validated or sent.
												return;
											}
                                            String mobileNum = activity.userIdEdit.getText().toString();
                                            // The empty check runs first, so a blank field shows
                                            // the enter-number prompt and never reaches the length
                                            // test.
                                            if (TextUtils.isEmpty(mobileNum)) {
                                                ToastDialog errorHelper = activity.errorHelper;
                                                // When errorHelper is null, an invalid entry is
                                                // dropped with no message at all.
                                                if (errorHelper != null) {
                                                    TextView messageText = errorHelper.messageView;
                                                    if (messageText != null) {
                                                        messageText.setText("请输入手机号");
                                                    }
                                                    errorHelper.show();
                                                }
                                            } else if (mobileNum.length() != 11) {
                                                // Only the length is tested: a 10-character entry
                                                // shows the correct-number prompt, while any 11
                                                // characters pass, digits or not.
                                                ToastDialog errorHelper = activity.errorHelper;
                                                if (errorHelper != null) {
                                                    TextView messageText = errorHelper.messageView;
                                                    if (messageText != null) {
                                                        messageText.setText("请输入正确的手机号");
                                                    }
                                                    errorHelper.show();
                                                }
                                            } else {
                                                /*입력확인*/
                                                JSONObject jsonObject = new JSONObject();
                                                try {
                                                    // The field is read again instead of reusing
                                                    // mobileNum; within one click both reads return the
                                                    // same text.
                                                    jsonObject.put("mobileNum", activity.userIdEdit.getText().toString());
                                                } catch (JSONException e) {
                                                    e.getMessage();
                                                }
                                                // For example, an entry of 13800000000 is serialized
                                                // as {"mobileNum":"13800000000"}.
                                                String json = jsonObject.toString();
	
	
                        String url = "https://www.app-service.example/api/osm/app/v1/" + "auth/tenantmp/tenant/register-send-sms";
                                                // The threads change twice: the post runs on
                                                // Schedulers.io(), parsing runs on
                                                // Schedulers.computation(), and the callbacks run on
                                                // the Android main thread, where they can update
                                                // views.
                                                App.asyncHttpClient.post(url, json).subscribeOn(Schedulers.io())
                                                                 	.observeOn(Schedulers.computation())
                                                                 .map(RegisterCountdownParser.INSTANCE)
                                                                 .observeOn(AndroidSchedulers.mainThread())
                                                         .as(AppUtils.bindLifecycle(
																    activity))
                                                                 .subscribe(new RegisterSmsCallback(activity),
                                                                         new RegisterFailureHandler(activity));
                                            }
		}
	public RegisterSendSmsClick(RegisterActivity activity) { this.activity = activity; }
}
