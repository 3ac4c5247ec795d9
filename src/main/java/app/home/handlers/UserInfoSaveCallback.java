/*
 * Consumes the parsed result of a profile save and decides what follows. A record whose label is
 * "200" counts as success: if the user's imgUrl is a local path under /storage, the image is sent
 * as a multipart form through HttpHelper and AvatarUploadListener completes the flow; otherwise a
 * toast is shown, the compress dialog is dismissed and the activity finishes at once. Any other
 * label shows a failure toast and dismisses the dialog but leaves the activity open for another
 * try.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

import android.app.Dialog;

import app.network.http.HttpHelper;
import app.model.GenericRecord;
import app.common.util.AppUtils;

import com.zenrotor.osm.home.EditUserInfoActivity;

import java.io.File;
import java.util.HashMap;

public final class UserInfoSaveCallback implements Consumer<Object> {
    public final EditUserInfoActivity activity;

    public UserInfoSaveCallback(EditUserInfoActivity editUserInfoActivity) {
        this.activity = editUserInfoActivity;
    }

    @Override 
    public final void accept(Object obj) {
        EditUserInfoActivity editUserInfoActivity = this.activity;
        GenericRecord genericRecord = (GenericRecord) obj;
        if ("200".equals(genericRecord.label)) {
            String str = editUserInfoActivity.userInfo.imgUrl;
            // Only a path starting with /storage is treated as a local file to upload; null or any
            // other value skips the upload.
            if (str == null || !str.startsWith("/storage")) {
                AppUtils.showToast(editUserInfoActivity.activityContext, "修改资料成功");
                Dialog dialog = editUserInfoActivity.compressDialog;
                if (dialog != null && dialog.isShowing()) {
                    editUserInfoActivity.compressDialog.dismiss();
                }
                editUserInfoActivity.finish();
                return;
            }
            try {
                String url = "https://www.platform.example/api/osm/app/v1/" + "file/attachmentfile/fileuploadbyform";
                HashMap hashMap = new HashMap();
                hashMap.put("kindCode", "accountHeadPortrait");
                hashMap.put("refId", editUserInfoActivity.userInfo.accountId);
                hashMap.put("fileDesc", "用户头像");
                hashMap.put("refTableId", "accountAvatar");
                hashMap.put("multipartFile", new File(editUserInfoActivity.userInfo.imgUrl));
                String logMessage = "userid=" + hashMap.get("refId");
                // The dialog stays open here; AvatarUploadListener.onFinish dismisses it and
                // finishes the activity once the upload completes.
                HttpHelper.request(1, url, "", hashMap, new AvatarUploadListener(editUserInfoActivity));
            } catch (Exception e) {
                e.getMessage();
                AppUtils.showToast(editUserInfoActivity.activityContext, "上传头像失败");
            }
        } else {
            AppUtils.showToast(editUserInfoActivity.activityContext, "修改资料失败");
            Dialog dialog = editUserInfoActivity.compressDialog;
            if (dialog != null && dialog.isShowing()) {
                editUserInfoActivity.compressDialog.dismiss();
            }
        }
    }
}
