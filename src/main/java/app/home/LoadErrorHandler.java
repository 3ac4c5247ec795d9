package app.home;

public final class LoadErrorHandler implements g.a.p.b {
    public final HomeFragment owner;

    @Override
    public final void a(Object o) {
            HomeFragment owner = this.owner;
            Throwable e = (Throwable) o;
            owner.loadBanners();
        }

    public LoadErrorHandler(HomeFragment owner) {
            this.owner = owner;
        }
}
