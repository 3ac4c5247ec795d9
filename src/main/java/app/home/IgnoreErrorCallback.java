package app.home;

public final class IgnoreErrorCallback
  implements g.a.p.b {
  /**
   * Stateless singleton that drops the error without reporting it.
   */
  public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();

  @Override
  public final void a(Object paramObject) {
    Throwable throwable = (Throwable)paramObject;
    int i = MineFragment.defaultIndex;
    throwable.getMessage();
  }
}
