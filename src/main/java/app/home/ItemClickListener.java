/*
 * Handles taps on HomeFragment's commonly used items. A user without a stored Authorization value
 * is sent to LoginActivity. Otherwise the tapped item's applet is launched through
 * startMiniProgram.
 */
package app.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import android.content.Intent;
import android.view.View;

import com.zenrotor.osm.App;
import com.zenrotor.osm.login.LoginActivity;

import java.util.Objects;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class ItemClickListener
  implements OnItemClickListener {
  public ItemClickListener(HomeFragment paramHomeFragment) {
    owner = paramHomeFragment;
  }

  @Override
  public final void onItemClick(BaseQuickAdapter<?, ?> paramb, View paramView, int paramInt) {
    HomeFragment homeFragment = owner;
    Objects.requireNonNull(homeFragment);
    // getString falls back to "", so a missing Authorization key counts as logged out, the same as
    // an empty one.
    if (App.appManager.getPrefs().getString("Authorization", "").equals("")) {
      homeFragment.startActivity(new Intent(homeFragment.getActivity(), LoginActivity.class));
      return;
    }
    // paramInt indexes the commonly used items, and that item's applet path is passed with "default".
    homeFragment.startMiniProgram(homeFragment.commonlyAdapter.getData().get(paramInt).path, "default");
  }

  public final HomeFragment owner;
}
