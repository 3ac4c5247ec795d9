/*
 * Shared stateless error consumer for post requests; it casts its input to Throwable and gives no
 * feedback.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

public final class PostErrorHandler implements Consumer<Object> {
    public static final PostErrorHandler INSTANCE = new PostErrorHandler();

    @Override
    public final void accept(Object obj) {
        ((Throwable) obj).getMessage();
    }
}
