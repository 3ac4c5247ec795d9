/*
 * Error consumer for a registration request that writes a network-failure message into the
 * activity's error dialog and shows it. Unlike RegisterFailureHandler it leaves the countdown
 * handler untouched. If the dialog's message view is null, the dialog still appears with its
 * previous text.
 */
package app.login.listener;

import io.reactivex.functions.Consumer;

import android.widget.TextView;

import app.dialog.ToastDialog;
import com.zenrotor.osm.login.RegisterActivity;

import java.util.Objects;

public final class RegisterNetworkErrorHandler implements Consumer<Object> {
    public final RegisterActivity activity;

    public RegisterNetworkErrorHandler(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void accept(Object obj) {
        ToastDialog toastDialog;
        RegisterActivity registerActivity = this.activity;
        Throwable th = (Throwable) obj;
        Objects.requireNonNull(registerActivity);
        th.getMessage();
        if (registerActivity.errorHelper != null && (toastDialog = registerActivity.errorHelper) != null) {
            TextView textView = toastDialog.messageView;
            if (textView != null) {
                textView.setText("网络请求失败");
            }
            toastDialog.show();
        }
    }
}
