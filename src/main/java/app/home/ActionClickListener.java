/*
 * Click listener tied to a MineFragment; each click on the bound view calls that fragment's
 * openAppStore().
 */
package app.home;

import android.view.View;

public final class ActionClickListener
  implements View.OnClickListener {
  public ActionClickListener(MineFragment paramMineFragment) {
    owner = paramMineFragment;
  }

  @Override
  public final void onClick(View paramView) {
    owner.openAppStore();
  }

  public final MineFragment owner;
}
