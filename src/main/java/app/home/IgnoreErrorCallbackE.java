package app.home;

public final class IgnoreErrorCallbackE
  implements g.a.p.b {
  /**
   * Shared stateless instance; the error is dropped without any report.
   */
  public static final IgnoreErrorCallbackE INSTANCE = new IgnoreErrorCallbackE();

  @Override
  public final void a(Object paramObject) {
    Throwable throwable = (Throwable)paramObject;
    int i = HomeFragment.INITIAL_OFFSET;
    throwable.getMessage();
  }
}
