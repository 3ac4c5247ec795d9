package app.home;

import android.content.Intent;
import android.view.View;

import com.zenrotor.osm.App;
import com.zenrotor.osm.login.LoginActivity;

import java.util.Objects;

public final class ItemClickListener
  implements f.d.a.a.a.d.b {
  public ItemClickListener(HomeFragment paramHomeFragment) {
    owner = paramHomeFragment;
  }

  @Override
  public final void a(f.d.a.a.a.b paramb, View paramView, int paramInt) {
    HomeFragment homeFragment = owner;
    Objects.requireNonNull(homeFragment);
    // An empty Authorization token sends the user to login instead of opening the item.
    if (App.appManager.getPrefs().getString("Authorization", "").equals("")) {
      homeFragment.startActivity(new Intent(homeFragment.getActivity(), LoginActivity.class));
      return;
    }
    // paramInt indexes commonlyAdapter.a_5, and that item's scheme kind is passed with "default".
    homeFragment.startMiniProgram(homeFragment.commonlyAdapter.a_5.get(paramInt).menuSchemeKind, "default");
  }

  public final HomeFragment owner;
}
