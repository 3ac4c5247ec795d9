/*
 * Handles an RxJava error for a MineFragment by swapping its avatar views, hiding iconText and
 * showing nameIconText.
 */
package app.home;

import android.view.View;

import java.util.Objects;
import io.reactivex.functions.Consumer;

public final class ErrorViewHandler implements Consumer {
    public final MineFragment owner;

    @Override
    public final void accept(Object o) {
        MineFragment owner = this.owner;
        Throwable error = (Throwable) o;
        // A null fragment throws NullPointerException here, before either view is touched.
        Objects.requireNonNull(owner);
        error.getMessage();
        owner.iconText.setVisibility(View.GONE);
        owner.nameIconText.setVisibility(View.VISIBLE);
    }

    public ErrorViewHandler(MineFragment owner) {
        this.owner = owner;
    }
}
