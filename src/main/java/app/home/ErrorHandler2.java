package app.home;

import java.util.Objects;

public final class ErrorHandler2 implements g.a.p.b {
    public final HomeFragment owner;

    @Override
    public final void a(Object o) {
            HomeFragment owner = this.owner;
            Throwable e = (Throwable) o;
            Objects.requireNonNull(owner);
            e.getMessage();
            owner.loadFastWidgets();
        }

    public ErrorHandler2(HomeFragment owner) {
            this.owner = owner;
        }
}
