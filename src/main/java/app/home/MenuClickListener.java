/*
 * Routes taps on MineFragment's menu items. Each tap first collapses the post list and resets its
 * arrow image, then reads the GenderOption at the tapped position and branches on menuSchemeKind.
 * "native" items dial a hotline, open the privacy or service agreement in WebViewActivity, or open
 * a version page. "local" items clear offline data, open security info or posts, or offer logout.
 * "localApplet" items open menuPath as an applet.
 */
package app.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.model.GenderOption;
import app.common.util.AppUtils;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.WebViewActivity;
import com.zenrotor.osm.home.NewVersionActivity;
import com.zenrotor.osm.home.PostActivity;
import com.zenrotor.osm.home.SecurityInfoActivity;
import com.zenrotor.osm.home.VersionUpActivity;

public final class MenuClickListener
  implements OnItemClickListener {
  public MenuClickListener(MineFragment paramMineFragment) {
    owner = paramMineFragment;
  }

  @Override
  public final void onItemClick(BaseQuickAdapter<?, ?> paramb, View paramView, int paramInt) {
    MineFragment mineFragment = owner;
    mineFragment.postImage.setImageResource(R.drawable.icon_post_down);
    mineFragment.postRecycler.setVisibility(8);
    try {
      GenderOption option = mineFragment.optionAdapter.getData().get(paramInt);
      int index;
      if ("native".equals(option.menuSchemeKind)) {

        // Each string switch maps a known menuUri to index 0 to 3 and anything else to -1. The
        // value -1 fails every later check, so an unknown URI does nothing; for example
        // "native-xieyi" gives 2 and opens the service agreement. A null menuUri makes the switch
        // throw, which the catch below absorbs.
        switch (option.menuUri) {

          case "native-hot-line":
            index = 0;
            break;
          case "native-yinsi":
            index = 1;
            break;
          case "native-xieyi":
            index = 2;
            break;
          case "native-versionUp":
            index = 3;
            break;
          default:
            index = -1;
            break;
        }
        // The nested checks read inside out: the innermost if handles index 3, while the else
        // branches further out handle 2, 1 and 0.
        if (index != 0) {
          if (index != 1) {
            if (index != 2) {
              if (index == 3) {
                // extraPath "Y" or "N" sends upgradeUrl, extraUrl, extraTitle and extraQuery to
                // VersionUpActivity under the schemaLink, installPackageSize, artifactVersion and
                // artifactDesc keys. A null or any other value opens NewVersionActivity instead.
                String extraPath = mineFragment.extraPath;
                if (extraPath != null) {
                  if ((extraPath.equals("Y")) || (mineFragment.extraPath.equals("N"))) {
                    Intent intent = new Intent(mineFragment.getActivity(), VersionUpActivity.class);
                    intent.putExtra("schemaLink", mineFragment.upgradeUrl);
                    intent.putExtra("installPackageSize", mineFragment.extraUrl);
                    intent.putExtra("artifactVersion", mineFragment.extraTitle);
                    intent.putExtra("artifactDesc", mineFragment.extraQuery);
                    mineFragment.startActivity(intent);
                  } else {
                    mineFragment.startActivity(new Intent(mineFragment.getActivity(), NewVersionActivity.class));
                  }
                } else {
                  mineFragment.startActivity(new Intent(mineFragment.getActivity(), NewVersionActivity.class));
                }
              }
            } else {
              Intent intent = new Intent(mineFragment.getActivity(), WebViewActivity.class);
              intent.putExtra("urlStr", "https://www.portal.example/public/serviceagreement.html");
              mineFragment.startActivity(intent);
            }
          } else {
            Intent intent = new Intent(mineFragment.getActivity(), WebViewActivity.class);
            intent.putExtra("urlStr", "https://www.portal.example/public/privacyagreement.html");
            mineFragment.startActivity(intent);
          }
        } else {
          // Index 0 uses ACTION_DIAL, which puts "tel:" plus option.phone into the dialer without
          // placing the call.
          Intent intent = new Intent("android.intent.action.DIAL");
          intent.setData(Uri.parse("tel:" + option.phone));
          mineFragment.startActivity(intent);
        }
      } else {
        if ("local".equals(option.menuSchemeKind)) {

          switch (option.menuUri) {

            case "local-clear-offline":
              index = 0;
              break;
            case "local-message":
              index = 1;
              break;
            case "local-setting":
              index = 2;
              break;
            case "local-layout":
              index = 3;
              break;
            default:
              index = -1;
              break;
          }
          if (index != 0) {
            if (index != 1) {
              if (index != 2) {
                if (index == 3) {
                  // local-layout (index 3) shows logoutDialog only when an Authorization value is
                  // stored; otherwise it toasts that the user is not logged in.
                  if (TextUtils.isEmpty(App.appManager.getPrefs().getString("Authorization", ""))) {
                    AppUtils.showToast(mineFragment.activity, "您还没有登录");
                  } else {
                    Dialog logoutDialog = mineFragment.logoutDialog;
                    // The isShowing check stops a second tap from re-showing a dialog already on
                    // screen, and a null dialog is skipped.
                    if ((logoutDialog != null) && (!logoutDialog.isShowing())) {
                      mineFragment.logoutDialog.show();
                    }
                  }
                }
              } else {
                mineFragment.startActivity(new Intent(mineFragment.getActivity(), PostActivity.class));
              }
            } else {
              Intent intent = new Intent(mineFragment.getActivity(), SecurityInfoActivity.class);
              intent.putExtra("currentUserId", mineFragment.currentUser.accountId);
              mineFragment.startActivity(intent);
            }
          } else {
            // Index 0 (local-clear-offline) shows clearOfflineDialog only if it exists; nothing
            // happens when it is null.
            Dialog clearOfflineDialog = mineFragment.clearOfflineDialog;
            if (clearOfflineDialog != null) {
              clearOfflineDialog.show();
            }
          }
        } else if ("localApplet".equals(option.menuSchemeKind)) {
          // localApplet passes menuPath straight to openApplet; any other menuSchemeKind,
          // including "", is ignored.
          mineFragment.openApplet(option.menuPath);
        }
      }

    } catch (Exception e) {
      // Exceptions such as an out-of-range position are swallowed after the message is read, so
      // the tap only leaves the post list collapsed.
      e.getMessage();
    }
  }

  public final MineFragment owner;
}
