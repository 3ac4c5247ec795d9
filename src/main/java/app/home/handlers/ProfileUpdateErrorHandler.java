package app.home.handlers;

import io.reactivex.functions.Consumer;

import android.app.Dialog;

import app.common.util.AppUtils;

import com.zenrotor.osm.home.EditUserInfoActivity;

/**
 * Error path of the profile update: shows a toast, then closes the save spinner only if it is
 * still showing.
 */
public final class ProfileUpdateErrorHandler implements Consumer<Object> {
    public final EditUserInfoActivity activity;

    public ProfileUpdateErrorHandler(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        AppUtils.showToast(this.activity.activityContext, "\u4fee\u6539\u8d44\u6599\u5931\u8d25");
        Dialog compressDialog = this.activity.compressDialog;
        if (compressDialog != null && compressDialog.isShowing()) {
            this.activity.compressDialog.dismiss();
        }
    }
}
