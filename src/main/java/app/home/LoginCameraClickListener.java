/*
 * Handles HomeFragment's scan entry by checking three cases in order. A user who is not logged in
 * gets LoginActivity. A granted CAMERA permission opens the scan page directly. Otherwise an
 * explanation popup is shown and XXPermissions requests CAMERA, with the result sent to a
 * PermissionCallback.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenrotor.osm.App;
import com.zenrotor.osm.login.LoginActivity;

import java.util.Objects;
import com.hjq.permissions.XXPermissions;

public final class LoginCameraClickListener
  implements View.OnClickListener {
  public LoginCameraClickListener(HomeFragment paramHomeFragment) {
    owner = paramHomeFragment;
  }

  @Override
  public final void onClick(View paramView) {
    HomeFragment homeFragment = owner;
    Objects.requireNonNull(homeFragment);
    if (App.appManager.getPrefs().getString("Authorization", "").equals("")) {
      homeFragment.startActivity(new Intent(homeFragment.getActivity(), LoginActivity.class));
    } else if (XXPermissions.isGranted(homeFragment.getContext(), "android.permission.CAMERA")) {
      homeFragment.openScanPage();
    } else {
      homeFragment.showPermissionPopup("需要用户授权摄像头权限", "以便使用扫描点位二维码，拍照签到，执行点位任务的功能。");
      FragmentActivity activity = homeFragment.getActivity();
      XXPermissions permissionRequest = XXPermissions.with(activity);
      permissionRequest.permission("android.permission.CAMERA");
      // This branch never opens the scan page itself; anything that follows the user's answer is
      // up to PermissionCallback.
      permissionRequest.request(new PermissionCallback(homeFragment));
    }
  }

  public final HomeFragment owner;
}
