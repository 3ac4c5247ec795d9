package app.home;

/**
 * Any error falls back to loadFastWidget with "0".
 */
public final class ErrorCallback implements g.a.p.b {

    public final MineFragment fragment;

    public ErrorCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
        Throwable throwable = (Throwable) o;
        throwable.getMessage();
        fragment.loadFastWidget("0");
    }
}
