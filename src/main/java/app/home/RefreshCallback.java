/*
 * Success consumer for MineFragment that ignores the delivered GenericRecord and calls
 * refreshUserInfo(), the same action RefreshErrorHandler takes on error.
 */
package app.home;

import app.model.GenericRecord;
import io.reactivex.functions.Consumer;

public final class RefreshCallback
  implements Consumer {
  public RefreshCallback(MineFragment paramMineFragment) {
    owner = paramMineFragment;
  }

  @Override
  public final void accept(Object paramObject) {
    MineFragment mineFragment = owner;
    GenericRecord record = (GenericRecord)paramObject;
    mineFragment.refreshUserInfo();
  }

  public final MineFragment owner;
}
