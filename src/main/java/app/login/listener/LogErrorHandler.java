/*
 * Shared error consumer for a reactive chain. It casts the value to Throwable and reads its
 * message, and it changes no screen state.
 */
package app.login.listener;

import io.reactivex.functions.Consumer;

import com.zenrotor.osm.login.LoginActivity;

public final class LogErrorHandler implements Consumer<Object> {
    public static final LogErrorHandler instance = new LogErrorHandler();

    @Override
    public final void accept(Object value) {
        Throwable error = (Throwable) value;
        int defaultCode = LoginActivity.defaultCode;
        error.getMessage();
    }
}
