/*
 * Consumes the registration reply on the main thread. A "200" label shows a success message in the
 * error dialog and posts message 44441 to the countdown handler two seconds later; any other label
 * shows the server's msg text.
 */
package app.login.listener;

import io.reactivex.functions.Consumer;

import android.widget.TextView;

import app.dialog.ToastDialog;
import app.model.GenericRecord;

import com.zenrotor.osm.login.RegisterActivity;

public final class RegisterResultCallback implements Consumer<Object> {
	public final RegisterActivity activity;
	@Override public final void accept(Object reuslt) {
		RegisterActivity activity = this.activity;
		GenericRecord<String> reuslt1 = (GenericRecord<String>) reuslt;
			
			if (reuslt1 != null && "200".equals(reuslt1.label)) {
				ToastDialog errorHelper = activity.errorHelper;
				if (errorHelper != null) {
					TextView messageText = errorHelper.messageView;
					if (messageText != null) {
						messageText.setText("恭喜你\n" + "注册成功！");
					}
					
					errorHelper.show();
				}
				if (activity.countdownHandler != null) {
					activity.countdownHandler.removeCallbacksAndMessages(null);
					// Pending countdown messages are removed first, so this delayed 44441 is the
					// only message left queued.
					activity.countdownHandler.sendEmptyMessageDelayed(44441, 2000L);
				}
			} else {
				/*error*/
				if (activity.errorHelper != null) {
					activity.errorHelper.showMessage(reuslt1.key);
				}
			}
			
		}
	public RegisterResultCallback(RegisterActivity activity) { this.activity = activity; }
}
