/*
 * Success consumer for the forgot-password code request. A record whose label is not the string
 * "200" counts as a rejection: its msg text goes to the account dialog, and the countdown handler
 * is cleared and sent what=0. A "200" record starts the countdown with the remaining seconds
 * parsed by SmsCountdownParser and switches the send-code button to its not-ready background.
 */
package app.login.listener;

import io.reactivex.functions.Consumer;

import app.dialog.ToastDialog;
import app.model.GenericRecord;
import com.zenrotor.osm.R;
import com.zenrotor.osm.login.ForgetPwActivity;

import java.util.Objects;

public final class ForgetPwSmsHandler implements Consumer<Object> {
    public final ForgetPwActivity activity;

    public ForgetPwSmsHandler(ForgetPwActivity forgetPwActivity) {
        this.activity = forgetPwActivity;
    }

    @Override
    public final void accept(Object obj) {
        ToastDialog toastDialog;
        ForgetPwActivity forgetPwActivity = this.activity;
        GenericRecord genericRecord = (GenericRecord) obj;
        Objects.requireNonNull(forgetPwActivity);
        if (genericRecord == null || !"200".equals(genericRecord.label)) {
            if (!(forgetPwActivity.accountInputDialog == null || (toastDialog = forgetPwActivity.accountInputDialog) == null)) {
                toastDialog.showMessage(genericRecord.key);
            }
            if (forgetPwActivity.countdownHandler != null) {
                forgetPwActivity.countdownHandler.removeCallbacksAndMessages((Object) null);
                forgetPwActivity.countdownHandler.sendEmptyMessage(0);
                return;
            }
            return;
        }
        // The remaining seconds travel as the message's what code and arrive after 1000 ms. For
        // example, a surplusSecond of 60 posts what=60 one second later.
        forgetPwActivity.countdownHandler.sendEmptyMessageDelayed(((Integer) genericRecord.value).intValue(), 1000);
        forgetPwActivity.sendCodeView.setBackground(forgetPwActivity.getDrawable(R.drawable.btn_login_un_ready));
    }
}
