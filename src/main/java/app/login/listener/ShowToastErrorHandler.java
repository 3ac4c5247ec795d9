package app.login.listener;

import com.zenrotor.osm.login.LoginActivity;

import app.common.util.AppUtils;

import java.util.Objects;

/**
 * Error callback that shows a fixed network-failure toast on activity.activity. The error's own
 * text is not shown.
 */
public final class ShowToastErrorHandler implements g.a.p.b {
    public final LoginActivity activity;

    public ShowToastErrorHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // g.a.p.b
    public final void a(Object value) {
        LoginActivity activity = this.activity;
        Throwable error = (Throwable) value;
        Objects.requireNonNull(activity);
        error.getMessage();
        AppUtils.showToast(activity.activity, "网络请求失败");
    }
}
