/*
 * Consumes the login send-code reply on the main thread, expecting a GenericRecord<Integer> whose
 * label holds the server code. A "200" label starts the countdown with the record's value and
 * swaps the send button to its not-ready background; any other label shows the server message and
 * resets the countdown.
 */
package app.login.listener;

import io.reactivex.functions.Consumer;

import app.model.GenericRecord;

import com.zenrotor.osm.R;
import com.zenrotor.osm.login.LoginActivity;

public final class LoginSmsCallback implements Consumer<Object> {
	public final LoginActivity activity;
	@Override public final void accept(Object response) {
		LoginActivity activity = this.activity;
		GenericRecord<Integer> response1 = (GenericRecord<Integer>) response;
			
			if (response1 != null && "200".equals(response1.label)) {
				/*countdown*/
				activity.countdownHandler.sendEmptyMessageDelayed((Integer) response1.value, 1000L);
				activity.sendCodeText.setBackground(activity.getDrawable(R.drawable.btn_login_code_un_ready));
				
			} else {
				/*error*/
				if (activity.errorHelper != null) {
					activity.errorHelper.showMessage(response1.key);
				}
				if (activity.countdownHandler != null) {
					// Queued messages are cleared before what=0 is sent, so an earlier countdown
					// step cannot run after the reset.
					activity.countdownHandler.removeCallbacksAndMessages(null);
					activity.countdownHandler.sendEmptyMessage(0);
				}
			}
	}
	public LoginSmsCallback(LoginActivity activity) { this.activity = activity; }
}
