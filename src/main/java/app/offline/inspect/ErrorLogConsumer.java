package app.offline.inspect;

public final class ErrorLogConsumer implements g.a.p.b {

    public static final ErrorLogConsumer instance = new ErrorLogConsumer();

    /**
     * Shared stateless error callback. The error is swallowed here, so nothing reaches the user.
     */
    @Override
    public void a(Object o) {
        Throwable realError = (Throwable) o;

            realError.getMessage();

    }

}
