/*
 * Error consumer for LoginActivity requests. It reads the error message and shows a
 * network-failure toast through the activity's activity field, with no other change to the screen.
 */
package app.login.listener;

import io.reactivex.functions.Consumer;

import com.zenrotor.osm.login.LoginActivity;

import app.common.util.AppUtils;

import java.util.Objects;

public final class ShowToastErrorHandler implements Consumer<Object> {
    public final LoginActivity activity;

    public ShowToastErrorHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        LoginActivity activity = this.activity;
        Throwable error = (Throwable) value;
        Objects.requireNonNull(activity);
        error.getMessage();
        AppUtils.showToast(activity.activity, "网络请求失败");
    }
}
