/*
 * Handles the outcome of the camera and media permission request for the info activity, and every
 * outcome dismisses permissionPopup. A full grant starts capture with the request code given at
 * construction, and a partial grant stops there. A permanent denial shows a dialog that leads to
 * the app's permission settings.
 */
package app.offline.task.listener;

import android.util.Log;

import com.zenrotor.osm.offline.task.JalsaVikInfoActivity;

import app.dialog.ConfirmDialog;

import java.util.List;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

public class JalsaVikPermissionCallback implements OnPermissionCallback {
    public final JalsaVikInfoActivity activity;
    public final int requestCode;

    public JalsaVikPermissionCallback(JalsaVikInfoActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    // Permissions denied; never is true when the user chose not to be asked again
    @Override
    public void onDenied(List<String> permissions, boolean never) {
        if (never) {
            Log.d("JalsaVikInfoActivity", "onDenied: 拒绝且不再询问");
            activity.permissionPopup.dismiss();

            // The dialog is built once and kept on the activity, so its confirm action keeps the
            // permissions list from the first permanent denial.
            if (activity.pickerDialog == null) {
                activity.pickerDialog = new ConfirmDialog(activity.instance, "无相机或访问照片音频的权限", "请在”设置”中允许访问相机及访问照片音视频权限", "前往设置", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        XXPermissions.startPermissionActivity(activity.instance, permissions);
                        activity.pickerDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
            activity.pickerDialog.show();
            return;
        }

        Log.d("JalsaVikInfoActivity", "onDenied: 拒绝");
        activity.permissionPopup.dismiss();
    }

    // Permissions granted; all is false when only some were granted
    @Override
    public void onGranted(List<String> list, boolean all) {
        activity.permissionPopup.dismiss();
        // A partial grant only logs; capture runs only when every requested permission is granted.
        if (!all) {
            Log.d("JalsaVikInfoActivity", "onGranted: 获取部分权限成功");
            return;
        }
        activity.launchCapture(requestCode);
        Log.d("JalsaVikInfoActivity", "onGranted: 获取权限成功");
    }
}
