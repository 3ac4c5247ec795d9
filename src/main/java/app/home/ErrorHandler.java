/*
 * Error consumer for MineFragment: it ignores the Throwable's contents and calls clearLoginState()
 * on the fragment for every error.
 */
package app.home;

import io.reactivex.functions.Consumer;

public final class ErrorHandler
  implements Consumer {
  public ErrorHandler(MineFragment paramMineFragment) {
    owner = paramMineFragment;
  }

  @Override
  public final void accept(Object paramObject) {
    MineFragment mineFragment = owner;
    Throwable throwable = (Throwable)paramObject;
    mineFragment.clearLoginState();
  }

  public final MineFragment owner;
}
