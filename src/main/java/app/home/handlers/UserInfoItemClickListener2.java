/*
 * Routes taps on the profile rows of EditUserInfoActivity by row label. The avatar row builds a
 * bottom dialog listing camera, album and cancel on first use and then shows it. The name row
 * launches ModifyNameActivity through pickImageLauncher, and the gender row shows the picker
 * dialog stored in uploadDialog.
 */
package app.home.handlers;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BottomDialog;

import com.zenrotor.osm.R;
import com.zenrotor.osm.home.EditUserInfoActivity;
import com.zenrotor.osm.home.ModifyNameActivity;

public final class UserInfoItemClickListener2 implements OnItemClickListener {
  public final EditUserInfoActivity activity;

  public UserInfoItemClickListener2(EditUserInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
    EditUserInfoActivity self = activity;
    // The row label comes from the host field that UserInfoLoadCallback filled, so labels it never
    // adds fall through with no action.
    String optionName = self.optionAdapter.getData().get(i).host;
    switch (optionName) {
      case "头像":
        // The avatar dialog is kept in loadingDialog and built only once, and
        // PhotoOptionClickListener reads the same field to dismiss it after any choice.
        if (self.loadingDialog == null) {
          View pickDialogView = LayoutInflater.from(self)
              .inflate(R.layout.layout_bottom_no_title_dialog, null);
          RecyclerView optionList =
              pickDialogView.findViewById(R.id.rv_bottom_dialog_option);
          optionList.setLayoutManager(new LinearLayoutManager(self));
          DialogOptionAdapter optionAdapter =
              new DialogOptionAdapter(self, R.layout.layout_bottom_dialog_item);
          optionList.setAdapter(optionAdapter);
          String[] pathList = {"拍照", "我的相册", "取消"};
          // Each label is added and announced with notifyItemInserted at its own index, 0 to 2, so
          // all three rows appear before the dialog first shows.
          for (int j = 0; j < 3; j++) {
            optionAdapter.getData().add(pathList[j]);
            optionAdapter.notifyItemInserted(j);
          }
          optionAdapter.setOnItemClickListener(
              new PhotoOptionClickListener(self, optionAdapter));
          self.loadingDialog = new BottomDialog(self.activityContext, pickDialogView);
        }
        self.loadingDialog.show();
        break;
      case "姓名":
        Intent intent = new Intent(self, ModifyNameActivity.class);
        intent.putExtra("accountName", self.userInfo.accountName);
        // The current accountName travels as an extra, and the result returns through the
        // launcher's registered result callback.
        self.pickImageLauncher.launch(intent);
        break;
      case "性别":
        // uploadDialog is set by UserInfoLoadCallback once the user data has loaded.
        self.uploadDialog.show();
        break;
    }
  }
}
