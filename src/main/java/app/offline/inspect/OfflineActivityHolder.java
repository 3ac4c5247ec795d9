package app.offline.inspect;

import com.zenrotor.osm.offline.OfflineInspectionActivity;

/**
 * Holds the activity passed in; the field is set once and never changes.
 */
public final class OfflineActivityHolder {
    public final OfflineInspectionActivity activity;

    public OfflineActivityHolder(OfflineInspectionActivity activity) {
        this.activity = activity;
    }
}
