package app.home.handlers;

/**
 * Shared stateless error callback; it shows nothing to the user.
 */
public final class PostErrorHandler implements g.a.p.b {
    public static final PostErrorHandler INSTANCE = new PostErrorHandler();

    @Override
    public final void a(Object obj) {
        ((Throwable) obj).getMessage();
    }
}
