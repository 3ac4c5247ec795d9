/*
 * Shared stateless error consumer: it casts the value to Throwable, reads its message and discards
 * both, so the error is swallowed.
 */
package app.home;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorCallback
  implements Consumer {
  public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();

  @Override
  public final void accept(Object paramObject) {
    Throwable throwable = (Throwable)paramObject;
    int i = MineFragment.defaultIndex;
    throwable.getMessage();
  }
}
