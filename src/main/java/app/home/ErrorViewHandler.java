package app.home;

import android.view.View;

import java.util.Objects;

public final class ErrorViewHandler implements g.a.p.b {
    public final MineFragment owner;

    @Override
    public final void a(Object o) {
        MineFragment owner = this.owner;
        Throwable error = (Throwable) o;
        Objects.requireNonNull(owner);
        error.getMessage();
        owner.iconText.setVisibility(View.GONE);
        owner.nameIconText.setVisibility(View.VISIBLE);
    }

    public ErrorViewHandler(MineFragment owner) {
        this.owner = owner;
    }
}
