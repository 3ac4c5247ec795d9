/*
 * Handles the SMS-code send response that SmsCodeParser parsed. On success it greys the send
 * button that was clicked and starts that button's countdown handler with the remaining seconds;
 * otherwise it shows record.key and unlocks both send buttons.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

import com.zenrotor.osm.R;
import com.zenrotor.osm.home.EditInfoActivity;

import app.model.GenericRecord;

import app.common.util.AppUtils;

public final class SendCodeResultHandler implements Consumer<Object> {
    public final EditInfoActivity activity;
    /**
     * True for the first send button and false for the second, matching the flag that
     * SendSmsClickListener and SendSmsClickListener2 pass to sendSmsCode.
     */
    public final boolean isFirstSend;

    public SendCodeResultHandler(EditInfoActivity activity, boolean isFirstSend) {
        this.activity = activity;
        this.isFirstSend = isFirstSend;
    }

    @Override
    public final void accept(Object obj) {
        GenericRecord record = (GenericRecord) obj;
        if ("200".equals(record.label)) {
            Object value = record.value;
            if (value != null) {
                // seconds is the surplusSecond value, sent as the message's what code; for
                // example, 60 sends what=60 to the chosen countdown handler.
                int seconds = (Integer) value;
                if (this.isFirstSend) {
                    this.activity.sendSmsButton1.setBackground(this.activity.getDrawable(R.drawable.bg_9_grey));
                    this.activity.countdownHandler1.sendEmptyMessage(seconds);
                    return;
                }
                this.activity.sendSmsButton2.setBackground(this.activity.getDrawable(R.drawable.bg_9_grey));
                this.activity.countdownHandler2.sendEmptyMessage(seconds);
                return;
            }
        }
        // Reached for any non-200 label or a null value; both flags reset because the clicking
        // listener cleared its own flag before sending.
        AppUtils.showToast(this.activity.self, record.key);
        this.activity.canSendSms1 = true;
        this.activity.canSendSms2 = true;
    }
}
