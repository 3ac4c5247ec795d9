/*
 * Shared stateless error consumer that drops whatever it receives, for subscriptions whose
 * failures need no user feedback.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorHandler implements Consumer<Object> {
    public static final IgnoreErrorHandler INSTANCE = new IgnoreErrorHandler();

    @Override
    public final void accept(Object obj) {
        // Errors are deliberately ignored
    }
}
