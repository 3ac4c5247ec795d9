/*
 * Handles the server reply to an avatar upload started by UserInfoSaveCallback and reports the
 * result with a toast. When the JSON "code" field equals "200" it asks the edit activity to delete
 * the attachment with the user's current iconId. Whatever the outcome, onFinish dismisses the
 * activity's compress dialog if it is showing and then finishes the activity, so the screen closes
 * even after a failed upload.
 */
package app.home.handlers;

import android.app.Dialog;

import app.net.events.TaskCallback;
import app.common.util.AppUtils;

import com.zenrotor.osm.home.EditUserInfoActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarUploadListener extends TaskCallback {
    public final EditUserInfoActivity activity;

    @Override // app.net.events.TaskCallback
    public void onStart() {
    }

    public AvatarUploadListener(EditUserInfoActivity editUserInfoActivity) {
        this.activity = editUserInfoActivity;
    }

    @Override // app.net.events.TaskCallback
    public void onSuccess(int statusCode, String content) {
        try {
            // optString gives an empty string when "code" is missing, so only an explicit "200"
            // counts as success; a body that is not JSON throws and shows no toast.
            if ("200".equals(new JSONObject(content).optString("code"))) {
                AppUtils.showToast(this.activity.activityContext, "更新用户资料成功");
                EditUserInfoActivity editUserInfoActivity = this.activity;
                EditUserInfoActivity.deleteAttachment(editUserInfoActivity, editUserInfoActivity.userInfo.iconId);
                return;
            }
            AppUtils.showToast(this.activity.activityContext, "上传用户头像失败");
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override // app.net.events.TaskCallback
    public void onFailure(Throwable throwable, String str) {
        AppUtils.showToast(this.activity.activityContext, "上传头像失败");
    }

    @Override // app.net.events.TaskCallback
    public void onFinish() {
        Dialog dialog = this.activity.compressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.activity.compressDialog.dismiss();
        }
        this.activity.finish();
    }
}
