/*
 * Decides, for each error sent to a retry handler, whether to retry. An IOException
 * (UnknownHostException included) gets a delayed signal until the RetryTransformer's shared count
 * passes maxRetries, after which it is wrapped in NetworkException. Any other Throwable is passed
 * on unchanged.
 */
package app.net.events;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class RetryOnNetworkError implements Function<Throwable, ObservableSource<?>> {

    public final RetryTransformer retryPolicy;

    public RetryOnNetworkError(RetryTransformer retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        RetryTransformer retryPolicy = this.retryPolicy;
        // retryCount goes up on every error, including non-IO ones. With maxRetries 3, the first
        // three IO errors are retried and the fourth fails.
        if (++retryPolicy.retryCount <= retryPolicy.maxRetries && (throwable instanceof UnknownHostException || throwable instanceof IOException)) {
            long delay = retryPolicy.retryDelay;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Scheduler scheduler = Schedulers.computation();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            // The timer emits one item after the delay, which tells the retry operator to
            // resubscribe. A negative delay is treated as zero.
            return Observable.timer(Math.max(delay, 0L), unit, scheduler);
        }
        // 如果超出重试次数或者不是连接错误，则直接抛出异常
        if (throwable instanceof UnknownHostException || throwable instanceof IOException) {
            // A null or empty message is replaced by a fixed fallback text.
            String errorMessage = TextUtils.isEmpty(throwable.getMessage()) ? "OkHttp请求错误" : throwable.getMessage();
            NetworkException error = new NetworkException(errorMessage, throwable);
            return Observable.error(error);
        }
        Objects.requireNonNull(throwable, "e is null");
        return Observable.error(throwable);
    }
}
