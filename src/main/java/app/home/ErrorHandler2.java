/*
 * Handles an RxJava error for a HomeFragment by calling the fragment's loadFastWidgets, whatever
 * kind of Throwable arrived.
 */
package app.home;

import java.util.Objects;
import io.reactivex.functions.Consumer;

public final class ErrorHandler2 implements Consumer {
    public final HomeFragment owner;

    @Override
    public final void accept(Object o) {
            HomeFragment owner = this.owner;
            Throwable e = (Throwable) o;
            // A handler built with a null fragment throws NullPointerException here, before any
            // reload.
            Objects.requireNonNull(owner);
            e.getMessage();
            owner.loadFastWidgets();
        }

    public ErrorHandler2(HomeFragment owner) {
            this.owner = owner;
        }
}
