package app.home.handlers;

import android.view.View;

import com.zenrotor.osm.home.EditUserInfoActivity;

public final class PhotoOptionClickListener implements f.d.a.a.a.d.b {
  public final EditUserInfoActivity activity;
  public final f.d.a.a.a.b adapter;

  public PhotoOptionClickListener(EditUserInfoActivity activity, f.d.a.a.a.b adapter) {
    this.activity = activity;
    this.adapter = adapter;
  }

  @Override
  public void a(f.d.a.a.a.b adapter, View view, int i) {
    EditUserInfoActivity self = activity;
    f.d.a.a.a.b dialogAdapter = this.adapter;
    String option = (String) dialogAdapter.a_5.get(i);
    // The album option asks with 1 and the camera option with 0. Cancel or any other entry just
    // closes.
    switch (option) {
      case "我的相册":
        self.requestImagePermission(1);
        break;
      case "拍照":
        self.requestImagePermission(0);
        break;
    }
    // The dialog closes for every option, including after a permission request starts.
    self.loadingDialog.dismiss();
  }
}
