/*
 * Success consumer for the email-bind request sent by SubmitClickListener; it receives the
 * GenericRecord that JsonResponseParser built.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

import com.zenrotor.osm.home.EditInfoActivity;

import app.model.GenericRecord;

import app.common.util.AppUtils;

public final class EmailBindResultHandler implements Consumer<Object> {
    public final EditInfoActivity activity;

    public EmailBindResultHandler(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        GenericRecord record = (GenericRecord) obj;
        // Only label "200" counts as success, which shows a fixed toast and closes the screen; any
        // other label shows record.key as the toast text and leaves the screen open.
        if ("200".equals(record.label)) {
            AppUtils.showToast(this.activity.self, "\u7ed1\u5b9a\u90ae\u7bb1\u6210\u529f");
            this.activity.finish();
        } else {
            AppUtils.showToast(this.activity.self, record.key);
        }
    }
}
