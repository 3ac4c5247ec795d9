package app.home;

/**
 * Maps a raw response string to whatever HomeFragment.parseBannerResponse returns for it.
 */
public final class TaskLoadMapper implements g.a.p.c_2 {
    public final HomeFragment owner;

    @Override
    public final Object a(Object input) throws Exception {
            HomeFragment owner = this.owner;
            String response = (String) input;
            int defaultIndex = HomeFragment.INITIAL_OFFSET;
            return owner.parseBannerResponse(response);
        }

    public TaskLoadMapper(HomeFragment owner) {
            this.owner = owner;
        }
}
