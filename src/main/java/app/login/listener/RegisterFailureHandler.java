/*
 * Error consumer for a registration request. It shows a network-failure message in the activity's
 * error dialog and interrupts the countdown handler. The dialog text is set only if the message
 * view exists. Pending callbacks are removed before what=0 is posted, so no queued countdown
 * message arrives after it.
 */
package app.login.listener;

import io.reactivex.functions.Consumer;

import android.widget.TextView;

import app.dialog.ToastDialog;
import com.zenrotor.osm.login.RegisterActivity;

import java.util.Objects;

public final class RegisterFailureHandler implements Consumer<Object> {
    public final RegisterActivity activity;

    public RegisterFailureHandler(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void accept(Object obj) {
        ToastDialog toastDialog;
        RegisterActivity registerActivity = this.activity;
        Throwable th = (Throwable) obj;
        Objects.requireNonNull(registerActivity);
        th.getMessage();
        if (registerActivity.errorHelper != null && (toastDialog = registerActivity.errorHelper) != null) {
            TextView textView = toastDialog.messageView;
            if (textView != null) {
                textView.setText("网络请求失败");
            }
            toastDialog.show();
        }
        // This step is skipped when the activity has no countdown handler, and then only the
        // message is shown.
        if (registerActivity.countdownHandler != null) {
            registerActivity.countdownHandler.removeCallbacksAndMessages((Object) null);
            registerActivity.countdownHandler.sendEmptyMessage(0);
        }
    }
}
