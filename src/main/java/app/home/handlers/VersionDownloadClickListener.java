/*
 * Opens the update link in schemaLink with an ACTION_VIEW intent. Links containing "tmast" need
 * one specific app-store package, which is checked through PackageManager, while other links need
 * any activity that resolves the intent. When the needed target is missing, the ToastDialog in
 * presenter shows a message asking the user to install an app store and try again.
 */
package app.home.handlers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import app.dialog.ToastDialog;

import com.zenrotor.osm.home.VersionUpActivity;

public final class VersionDownloadClickListener implements View.OnClickListener {
  public final VersionUpActivity activity;

  public VersionDownloadClickListener(VersionUpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    VersionUpActivity self = activity;
    // A new ToastDialog replaces presenter on each click, and its initial text is overwritten
    // before it is shown.
    self.presenter = new ToastDialog(self, "账号不存在");
    Uri uri = Uri.parse(self.schemaLink);
    boolean installed = true;
    PackageManager packageManager = self.getPackageManager();
    try {
      packageManager.getPackageInfo("com.tencent.android.qqdownloader", 1);
    } catch (PackageManager.NameNotFoundException ex) {
      // Only NameNotFoundException marks the package as absent, and any successful lookup leaves
      // installed true.
      installed = false;
    }
    Intent intent = new Intent("android.intent.action.VIEW", uri);
    if (self.schemaLink.contains("tmast")) {
      if (installed) {
        self.startActivity(intent);
      } else {
        ToastDialog toast = self.presenter;
        if (toast != null) {
          if (toast.messageView != null) {
            toast.messageView.setText("您的手机暂无应用宝，请下载后重试，感谢您的支持");
          }
          toast.show();
        }
      }
      // The return keeps tmast links from falling through to the generic resolve check below.
      return;
    }
    // resolveActivity returning null means no installed app can open the link.
    if (intent.resolveActivity(self.getPackageManager()) != null) {
      self.startActivity(intent);
    } else {
      ToastDialog toast = self.presenter;
      if (toast != null) {
        if (toast.messageView != null) {
          toast.messageView.setText("您的手机暂无应用市场，请下载后重试，感谢您的支持");
        }
        toast.show();
      }
    }
  }
}
