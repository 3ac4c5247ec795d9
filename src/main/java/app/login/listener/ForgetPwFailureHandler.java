/*
 * Error consumer for the forgot-password code request. It shows a network-failure message in the
 * activity's account dialog and then interrupts the countdown handler.
 * ForgetPwSendCodeClickListener subscribes it as the onError handler after observeOn(mainThread),
 * so it runs on the main thread for any upstream failure, including a parse error.
 */
package app.login.listener;

import io.reactivex.functions.Consumer;

import android.widget.TextView;

import app.dialog.ToastDialog;
import com.zenrotor.osm.login.ForgetPwActivity;

import java.util.Objects;

public final class ForgetPwFailureHandler implements Consumer<Object> {
    public final ForgetPwActivity activity;

    public ForgetPwFailureHandler(ForgetPwActivity forgetPwActivity) {
        this.activity = forgetPwActivity;
    }

    @Override
    public final void accept(Object obj) {
        ToastDialog toastDialog;
        ForgetPwActivity forgetPwActivity = this.activity;
        Throwable th = (Throwable) obj;
        Objects.requireNonNull(forgetPwActivity);
        th.getMessage();
        // The dialog appears only when the activity holds one. The text is replaced only if its
        // message view exists; otherwise the dialog shows whatever text it already had.
        if (!(forgetPwActivity.accountInputDialog == null || (toastDialog = forgetPwActivity.accountInputDialog) == null)) {
            TextView textView = toastDialog.messageView;
            if (textView != null) {
                textView.setText("网络请求失败");
            }
            forgetPwActivity.accountInputDialog.show();
        }
        // Clearing every pending callback before posting what=0 keeps an already queued countdown
        // message from arriving after this one.
        if (forgetPwActivity.countdownHandler != null) {
            forgetPwActivity.countdownHandler.removeCallbacksAndMessages((Object) null);
            forgetPwActivity.countdownHandler.sendEmptyMessage(0);
        }
    }
}
