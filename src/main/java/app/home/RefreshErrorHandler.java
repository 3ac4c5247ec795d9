package app.home;

public final class RefreshErrorHandler
  implements g.a.p.b {
  public RefreshErrorHandler(MineFragment paramMineFragment) {
    owner = paramMineFragment;
  }

  @Override
  public final void a(Object paramObject) {
    MineFragment mineFragment = owner;
    Throwable throwable = (Throwable)paramObject;
    // Errors refresh user info too, the same as a successful response.
    mineFragment.refreshUserInfo();
  }

  public final MineFragment owner;
}
