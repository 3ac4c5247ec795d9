package app.net.events;

public final class RetryTransformer implements g.a.p.c_2 {
    public final int maxRetries;
    public final int retryDelay;
    /**
     * retryCount is kept on this instance, so reusing one transformer shares one retry budget.
     */
    public int retryCount;

    public RetryTransformer(int maxRetries, int delay) {
        this.maxRetries = maxRetries;
        this.retryDelay = delay;
        this.retryCount = 0;
    }

    // Retries network errors after retryDelay milliseconds, at most maxRetries times
    @Override
    public Object a(Object o) throws Exception {
        g.a.f_2 upstream = (g.a.f_2) o;
        return upstream.h(new RetryOnNetworkError(this));
    }
}
