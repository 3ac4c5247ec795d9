/*
 * A single shared RxJava error consumer that casts the value to Throwable and takes no further
 * action.
 */
package app.home;

import io.reactivex.functions.Consumer;

public final class ErrorLogger implements Consumer {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        throwable.getMessage();
    }
}
