package app.home;

import app.model.GenericRecord;

public final class RefreshCallback
  implements g.a.p.b {
  public RefreshCallback(MineFragment paramMineFragment) {
    owner = paramMineFragment;
  }

  @Override
  public final void a(Object paramObject) {
    MineFragment mineFragment = owner;
    GenericRecord record = (GenericRecord)paramObject;
    // Runs for any response; the code is not checked before refreshing.
    mineFragment.refreshUserInfo();
  }

  public final MineFragment owner;
}
