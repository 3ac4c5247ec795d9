/*
 * Error consumer that ignores the throwable and calls startHomeApplet on the fragment, so a failed
 * step still leads into the home applet.
 */
package app.home;

import io.reactivex.functions.Consumer;

public final class ErrorRetryConsumer implements Consumer<Throwable> {
    public final HomeFragment fragment;

    public ErrorRetryConsumer(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        fragment.startHomeApplet();
    }
}
