/*
 * Shared stateless error consumer: it casts the value to Throwable, reads its message and discards
 * both, so the error is swallowed.
 */
package app.home;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorCallbackE
  implements Consumer {
  public static final IgnoreErrorCallbackE INSTANCE = new IgnoreErrorCallbackE();

  @Override
  public final void accept(Object paramObject) {
    Throwable throwable = (Throwable)paramObject;
    int i = HomeFragment.INITIAL_OFFSET;
    throwable.getMessage();
  }
}
