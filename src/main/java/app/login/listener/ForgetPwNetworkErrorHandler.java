/*
 * Error consumer that writes a network-failure message ("网络请求失败", "network request failed") into
 * the forgot-password activity's account dialog and shows it. Unlike ForgetPwFailureHandler it
 * never touches the countdown handler, so a running countdown keeps going.
 */
package app.login.listener;

import io.reactivex.functions.Consumer;

import android.widget.TextView;

import app.dialog.ToastDialog;
import com.zenrotor.osm.login.ForgetPwActivity;

import java.util.Objects;

public final class ForgetPwNetworkErrorHandler implements Consumer<Object> {
    public final ForgetPwActivity activity;

    public ForgetPwNetworkErrorHandler(ForgetPwActivity forgetPwActivity) {
        this.activity = forgetPwActivity;
    }

    @Override
    public final void accept(Object obj) {
        ToastDialog toastDialog;
        ForgetPwActivity forgetPwActivity = this.activity;
        Throwable th = (Throwable) obj;
        Objects.requireNonNull(forgetPwActivity);
        th.getMessage();
        // The dialog is shown only if the activity holds one, and the text is set only if the
        // dialog's message view exists.
        if (forgetPwActivity.accountInputDialog != null && (toastDialog = forgetPwActivity.accountInputDialog) != null) {
            TextView textView = toastDialog.messageView;
            if (textView != null) {
                textView.setText("网络请求失败");
            }
            forgetPwActivity.accountInputDialog.show();
        }
    }
}
