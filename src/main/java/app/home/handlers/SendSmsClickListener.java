/*
 * Sends the code for the first field: when the throttle, checkInputPhone() and canSendSms1 all
 * pass, it clears the flag before calling sendSmsCode(true), so later clicks do nothing until the
 * flag is set true again.
 */
package app.home.handlers;

import android.view.View;

import app.util.ClickThrottle;

import com.zenrotor.osm.R;
import com.zenrotor.osm.home.EditInfoActivity;

public final class SendSmsClickListener implements View.OnClickListener {
    public final EditInfoActivity activity;

    public SendSmsClickListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!ClickThrottle.isRepeatClickOf(R.id.tv_btn_send_sms1) && this.activity.checkInputPhone()
                && this.activity.canSendSms1) {
            this.activity.canSendSms1 = false;
            this.activity.sendSmsCode(true);
        }
    }
}
