package app.home;

/**
 * A stateless shared instance that ends an error path without rethrowing.
 */
public final class ErrorLogger implements g.a.p.b {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void a(Object o) {
        Throwable throwable = (Throwable) o;
        throwable.getMessage();
    }
}
