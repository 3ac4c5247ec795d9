/*
 * Permission callback for the task info screen's scan sign-in: once every requested permission is
 * granted it launches the scan activity through the activity's result launcher. Partial grants and
 * plain denials only close the permission popup, and a permanent denial also shows a dialog that
 * leads to the system settings.
 */
package app.offline.task.listener;

import android.content.Intent;
import android.util.Log;

import app.dialog.ConfirmDialog;
import com.zenrotor.osm.offline.scan.ScanActivity;
import com.zenrotor.osm.offline.task.TaskInfoActivity;

import java.util.List;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

public class TaskInfoPermissionListener implements OnPermissionCallback {
    public final TaskInfoActivity activity;

    public TaskInfoPermissionListener(TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        activity.permissionPopup.dismiss();

        // With only some permissions granted the scanner is not opened; the popup has already been
        // closed in both cases.
        if (!allGranted) {
            Log.d("TaskInfoActivity", "onGranted: 获取部分权限成功");
            return;
        }
        activity.scanLauncher.launch(new Intent(activity, ScanActivity.class).putExtra("activityTitle", "扫码点位二维码"));

        Log.d("TaskInfoActivity", "onGranted: 获取权限成功");
    }

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        if (doNotAskAgain) {
            Log.d("TaskInfoActivity", "onDenied: 拒绝且不再询问");
            activity.permissionPopup.dismiss();
            // The rationale dialog is created once and reused, so later permanent denials only
            // show it again.
            if (activity.rationaleDialog == null) {
                activity.rationaleDialog = new ConfirmDialog(activity.selfActivity, "无相机或访问照片音频的权限", "请在”设置”中允许访问相机及访问照片音视频权限", "前往设置", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Opens the app's permission settings for the denied permissions, then
                        // closes the dialog.
                        XXPermissions.startPermissionActivity(activity.selfActivity, permissions);
                        activity.rationaleDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            activity.rationaleDialog.show();
        } else {
            Log.d("TaskInfoActivity", "onDenied: 拒绝");
            activity.permissionPopup.dismiss();
        }
    }
}
