package app.home;

public final class ErrorHandler
  implements g.a.p.b {
  public ErrorHandler(MineFragment paramMineFragment) {
    owner = paramMineFragment;
  }

  @Override
  public final void a(Object paramObject) {
    MineFragment mineFragment = owner;
    Throwable throwable = (Throwable)paramObject;
    // Any failure of the request clears the fragment's login state.
    mineFragment.clearLoginState();
  }

  public final MineFragment owner;
}
