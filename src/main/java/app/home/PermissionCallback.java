/*
 * Handles the outcome of a permission request for scanning, dismissing the fragment's permission
 * popup in every branch. A full grant opens the scan page. A permanent denial shows a confirm
 * dialog, titled for missing camera access, that sends the user to the system permission settings.
 */
package app.home;

import android.util.Log;

import java.util.List;

import app.dialog.ConfirmDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

public class PermissionCallback implements OnPermissionCallback {
    public final HomeFragment fragment;

    public PermissionCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDenied(List<String> permissions, boolean b) {
        // When b is true, the denial is permanent (never ask again), so asking again cannot
        // succeed and the user is pointed to settings instead.
        if (b) {
            Log.d("HomeFragment", "onDenied: 拒绝且不再询问");
            fragment.permissionPopup.dismiss();
            // The dialog is built once and cached on the fragment, so later denials reuse it. This
            // includes the permissions list captured when it was first built.
            if (fragment.permissionDialog==null){
                fragment.permissionDialog=new ConfirmDialog(fragment.getActivity(),"无拍摄权限","请在”设置”中允许访问相机","前往设置", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        XXPermissions.startPermissionActivity(fragment.getContext(), permissions);
                        fragment.permissionDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            fragment.permissionDialog.show();
        } else {
            Log.d("HomeFragment", "onDenied: 拒绝");
            fragment.permissionPopup.dismiss();
        }
    }

    @Override
    public void onGranted(List<String> permissions, boolean b) {
        fragment.permissionPopup.dismiss();
        // When b is true, every requested permission was granted. A partial grant only logs and
        // does not open the scanner.
        if (b) {
            fragment.openScanPage();
            Log.d("HomeFragment", "onGranted: 获取权限成功");
        } else {
            Log.d("HomeFragment", "onGranted: 获取部分权限成功");
        }
    }
}
