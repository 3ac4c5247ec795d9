/*
 * Error handler for RxJava retryWhen that sends each error through RetryOnNetworkError and shares
 * this object's limits and counter with it.
 */
package app.net.events;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public final class RetryTransformer implements Function<Observable<Throwable>, ObservableSource<?>> {
    public final int maxRetries;
    public final int retryDelay;
    /**
     * This counter is only ever incremented, so a reused instance carries its count over to the
     * next request.
     */
    public int retryCount;

    public RetryTransformer(int maxRetries, int delay) {
        this.maxRetries = maxRetries;
        this.retryDelay = delay;
        this.retryCount = 0;
    }

    // Retries network errors after retryDelay milliseconds, at most maxRetries times
    @Override
    public ObservableSource<?> apply(Observable<Throwable> upstream) throws Exception {
        // flatMap is used so that each error can map either to a timer that triggers a retry or to
        // an error that ends the stream.
        return upstream.flatMap(new RetryOnNetworkError(this));
    }
}
