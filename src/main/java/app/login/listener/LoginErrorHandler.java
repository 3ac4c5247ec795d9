/*
 * Error consumer for a LoginActivity request. It reads the error message, shows a network-failure
 * text on errorHelper when that helper exists, and resets the countdown handler.
 */
package app.login.listener;

import io.reactivex.functions.Consumer;

import android.os.Handler;
import android.widget.TextView;

import com.zenrotor.osm.login.LoginActivity;

import java.util.Objects;

public final class LoginErrorHandler implements Consumer<Object> {
    public final LoginActivity activity;

    public LoginErrorHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        LoginActivity activity = this.activity;
        Throwable error = (Throwable) value;
        Objects.requireNonNull(activity);
        error.getMessage();
        if (activity.errorHelper != null) {
            TextView messageView = activity.errorHelper.messageView;
            if (messageView != null) {
                messageView.setText("网络请求失败");
            }
            activity.errorHelper.show();
        }
        // All pending callbacks and messages are cleared before message 0 is sent at once, so only
        // that message remains queued.
        Handler handler = activity.countdownHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            activity.countdownHandler.sendEmptyMessage(0);
        }
    }
}
