/*
 * Handles an RxJava error for a HomeFragment by calling its loadBanners, whichever Throwable
 * arrived.
 */
package app.home;

import io.reactivex.functions.Consumer;

public final class LoadErrorHandler implements Consumer {
    public final HomeFragment owner;

    @Override
    public final void accept(Object o) {
            HomeFragment owner = this.owner;
            // Anything other than a Throwable throws ClassCastException here.
            Throwable e = (Throwable) o;
            owner.loadBanners();
        }

    public LoadErrorHandler(HomeFragment owner) {
            this.owner = owner;
        }
}
