/*
 * Shared stateless error consumer that casts its input to Throwable and reads the message, with no
 * other effect.
 */
package app.offline.inspect;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {

    public static final ErrorLogConsumer instance = new ErrorLogConsumer();

    @Override
    public void accept(Object o) {
        Throwable realError = (Throwable) o;

            realError.getMessage();

    }

}
