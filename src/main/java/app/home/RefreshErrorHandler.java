/*
 * Error consumer for MineFragment that ignores the Throwable and calls refreshUserInfo(), matching
 * what RefreshCallback does on success.
 */
package app.home;

import io.reactivex.functions.Consumer;

public final class RefreshErrorHandler
  implements Consumer {
  public RefreshErrorHandler(MineFragment paramMineFragment) {
    owner = paramMineFragment;
  }

  @Override
  public final void accept(Object paramObject) {
    MineFragment mineFragment = owner;
    Throwable throwable = (Throwable)paramObject;
    mineFragment.refreshUserInfo();
  }

  public final MineFragment owner;
}
