package app.home.handlers;

/**
 * Shared stateless callback for requests that need no failure feedback.
 */
public final class IgnoreErrorHandler implements g.a.p.b {
    public static final IgnoreErrorHandler INSTANCE = new IgnoreErrorHandler();

    @Override
    public final void a(Object obj) {
        // Errors are deliberately ignored
    }
}
