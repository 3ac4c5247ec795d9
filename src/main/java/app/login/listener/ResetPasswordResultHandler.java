/*
 * Success consumer for the password-reset request. A record whose label is exactly "200" counts as
 * success: a congratulation message appears in accountInputDialog and the countdown handler is
 * given a delayed message. Any other label shows the server's msg text through showMessage.
 */
package app.login.listener;

import io.reactivex.functions.Consumer;

import android.os.Handler;
import android.widget.TextView;

import com.zenrotor.osm.login.ForgetPwActivity;

import app.model.GenericRecord;

import java.util.Objects;

public final class ResetPasswordResultHandler implements Consumer<Object> {
    public final ForgetPwActivity activity;

    public ResetPasswordResultHandler(ForgetPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        ForgetPwActivity activity = this.activity;
        GenericRecord record = (GenericRecord) value;
        Objects.requireNonNull(activity);
        if (record != null && "200".equals(record.label)) {
            if (activity.accountInputDialog != null) {
                TextView messageView = activity.accountInputDialog.messageView;
                if (messageView != null) {
                    messageView.setText("恭喜你\n重置密码成功！");
                }
                activity.accountInputDialog.show();
            }
            // All pending work on the handler is dropped first, and then message 44441 is queued
            // for 2000 ms later, so it arrives two seconds after the success dialog appears.
            Handler handler = activity.countdownHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                activity.countdownHandler.sendEmptyMessageDelayed(44441, 2000L);
                return;
            }
            return;
        }
        if (activity.accountInputDialog != null) {
            activity.accountInputDialog.showMessage(record.key);
        }
    }
}
