/*
 * Counterpart for the second code field: it needs a non-repeat click, a passing checkNewInput()
 * and canSendSms2, and clears that flag before sendSmsCode(false) so a pending send is not
 * repeated.
 */
package app.home.handlers;

import android.view.View;

import app.util.ClickThrottle;

import com.zenrotor.osm.R;
import com.zenrotor.osm.home.EditInfoActivity;

public final class SendSmsClickListener2 implements View.OnClickListener {
    public final EditInfoActivity activity;

    public SendSmsClickListener2(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!ClickThrottle.isRepeatClickOf(R.id.tv_btn_send_sms2) && this.activity.checkNewInput()
                && this.activity.canSendSms2) {
            this.activity.canSendSms2 = false;
            this.activity.sendSmsCode(false);
        }
    }
}
