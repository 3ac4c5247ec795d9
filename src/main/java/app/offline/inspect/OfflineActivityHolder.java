package app.offline.inspect;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zenrotor.osm.offline.OfflineInspectionActivity;

/**
 * Load-more listener of the ticket list. Every ticket of this login and kind is already read from
 * the local store in one go, so there is never a further page: the list is marked as ended.
 */
public final class OfflineActivityHolder implements OnLoadMoreListener {
    public final OfflineInspectionActivity activity;

    public OfflineActivityHolder(OfflineInspectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.taskAdapter.getLoadMoreModule().loadMoreEnd(true);
    }
}
