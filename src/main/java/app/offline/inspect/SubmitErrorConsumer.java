/*
 * Handles a failed submit stream. It prints the stack trace and shows a no-network toast for
 * NetworkException or a submit-failed toast for any other error. It then dismisses the loading
 * dialog if that dialog is showing.
 */
package app.offline.inspect;

import android.app.Dialog;

import com.zenrotor.osm.offline.OfflineInspectionActivity;

import app.net.events.NetworkException;

import app.common.util.AppUtils;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class SubmitErrorConsumer implements Consumer {
    @Override
    public final void accept(Object o) {
        OfflineInspectionActivity activity = this.activity;
        Throwable it = (Throwable) o;
        Objects.requireNonNull(activity);
        it.printStackTrace();
        String hint = (it instanceof NetworkException) ? "暂无网络" : "提交失败";
        AppUtils.showToast(activity.context, hint);
        Dialog dialog = activity.loadingDialog;
        // The dialog field can be null, so it is checked for null as well as for showing.
        if (dialog != null && dialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    public final OfflineInspectionActivity activity;

    public SubmitErrorConsumer(OfflineInspectionActivity activity) {
        this.activity = activity;
    }
}
