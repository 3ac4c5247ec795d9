package app.home;

public final class IgnoreErrorCallbackF
  implements g.a.p.b {
  /**
   * Shared stateless instance that drops every error it receives.
   */
  public static final IgnoreErrorCallbackF INSTANCE = new IgnoreErrorCallbackF();

  @Override
  public final void a(Object paramObject) {
    Throwable throwable = (Throwable)paramObject;
    int i = MineFragment.defaultIndex;
    throwable.getMessage();
  }
}
