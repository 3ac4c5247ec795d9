package app.home.handlers;

import com.zenrotor.osm.home.EditInfoActivity;

import app.common.util.AppUtils;

public final class PasswordErrorHandler implements g.a.p.b {
    public final EditInfoActivity activity;

    public PasswordErrorHandler(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        Throwable throwable = (Throwable) obj;
        // Fixed toast on failure; the screen stays open so the user can edit and resubmit.
        AppUtils.showToast(this.activity.context, "\u4fee\u6539\u5bc6\u7801\u5931\u8d25");
        throwable.getMessage();
    }
}
