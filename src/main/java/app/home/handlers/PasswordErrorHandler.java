/*
 * Error consumer for the password-change request from SubmitClickListener: it casts the failure to
 * Throwable and shows a fixed toast, leaving the screen open for another attempt.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

import com.zenrotor.osm.home.EditInfoActivity;

import app.common.util.AppUtils;

public final class PasswordErrorHandler implements Consumer<Object> {
    public final EditInfoActivity activity;

    public PasswordErrorHandler(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        AppUtils.showToast(this.activity.self, "\u4fee\u6539\u5bc6\u7801\u5931\u8d25");
        throwable.getMessage();
    }
}
