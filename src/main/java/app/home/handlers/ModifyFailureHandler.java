/*
 * Error consumer for the bind-change request from SubmitClickListener: it casts the failure to
 * Throwable and shows a toast built from fixed text around the activity's getTypeName(), leaving
 * the screen open.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

import com.zenrotor.osm.home.EditInfoActivity;

import app.common.util.AppUtils;

public final class ModifyFailureHandler implements Consumer<Object> {
    public final EditInfoActivity activity;

    public ModifyFailureHandler(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        // The toast text embeds getTypeName(), so one handler serves every bind type sent
        // here.
        AppUtils.showToast(this.activity.self, new StringBuilder().append("\u4fee\u6539")
                .append(this.activity.getTypeName()).append("\u5931\u8d25").toString());
        throwable.getMessage();
    }
}
