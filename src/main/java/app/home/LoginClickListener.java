/*
 * Click listener for MineFragment that always starts LoginActivity from the fragment's activity,
 * with no check of the current login state.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenrotor.osm.login.LoginActivity;

import java.util.Objects;

public final class LoginClickListener
  implements View.OnClickListener {
  public LoginClickListener(MineFragment paramMineFragment) {
    owner = paramMineFragment;
  }

  @Override
  public final void onClick(View paramView) {
    Fragment fragment = owner;
    Objects.requireNonNull(fragment);
    fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
  }

  public final MineFragment owner;
}
