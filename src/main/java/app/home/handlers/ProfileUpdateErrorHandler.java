package app.home.handlers;

import android.app.Dialog;

import app.common.util.AppUtils;

import com.zenrotor.osm.home.EditUserInfoActivity;
import io.reactivex.functions.Consumer;

/**
 * Error path of the profile update: shows a toast, then closes the loading dialog only if it is
 * still showing.
 */
public final class ProfileUpdateErrorHandler implements Consumer {
    public final EditUserInfoActivity activity;

    public ProfileUpdateErrorHandler(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        AppUtils.showToast(this.activity.context, "\u4fee\u6539\u8d44\u6599\u5931\u8d25");
        Dialog loadingDialog = this.activity.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
