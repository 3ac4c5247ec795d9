/*
 * Reacts to a tap in the avatar-source dialog of EditUserInfoActivity by reading the tapped label
 * from the dialog adapter's data and asking the activity for image permission with a mode code.
 */
package app.home.handlers;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.view.View;

import com.zenrotor.osm.home.EditUserInfoActivity;

public final class PhotoOptionClickListener implements OnItemClickListener {
  public final EditUserInfoActivity activity;
  public final BaseQuickAdapter adapter;

  public PhotoOptionClickListener(EditUserInfoActivity activity, BaseQuickAdapter adapter) {
    this.activity = activity;
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
    EditUserInfoActivity self = activity;
    BaseQuickAdapter dialogAdapter = this.adapter;
    String option = (String) dialogAdapter.getData().get(i);
    // The album label maps to 1 and the camera label to 0. Any other label, such as the cancel
    // entry, requests nothing.
    switch (option) {
      case "我的相册":
        self.requestImagePermission(1);
        break;
      case "拍照":
        self.requestImagePermission(0);
        break;
    }
    // The dialog is dismissed after every tap, whichever option was chosen.
    self.loadingDialog.dismiss();
  }
}
