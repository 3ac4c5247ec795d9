/*
 * Error consumer for the email-bind request that SubmitClickListener subscribes: it casts the
 * emitted object to Throwable and shows a fixed toast on the activity's self context, leaving the
 * screen open.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

import com.zenrotor.osm.home.EditInfoActivity;

import app.common.util.AppUtils;

public final class EmailBindErrorHandler implements Consumer<Object> {
    public final EditInfoActivity activity;

    public EmailBindErrorHandler(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        AppUtils.showToast(this.activity.self, "\u7ed1\u5b9a\u90ae\u7bb1\u5931\u8d25");
        throwable.getMessage();
    }
}
