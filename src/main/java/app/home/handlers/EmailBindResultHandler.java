package app.home.handlers;

import com.zenrotor.osm.home.EditInfoActivity;

import app.model.GenericRecord;

import app.common.util.AppUtils;
import io.reactivex.functions.Consumer;

public final class EmailBindResultHandler implements Consumer {
    public final EditInfoActivity activity;

    public EmailBindResultHandler(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        GenericRecord record = (GenericRecord) obj;
        // On "200" a toast confirms and the screen closes; otherwise record.key is shown and the
        // screen stays open for another try.
        if ("200".equals(record.label)) {
            AppUtils.showToast(this.activity.context, "\u7ed1\u5b9a\u90ae\u7bb1\u6210\u529f");
            this.activity.finish();
        } else {
            AppUtils.showToast(this.activity.context, record.key);
        }
    }
}
