package app.offline.task.listener;

import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.offline.task.RepairInfoActivity;

/**
 * Long-press handler for the repair info video list.
 */
public final class RepairInfoLongClick implements f.d.a.a.a.d.b {
    public final RepairInfoActivity activity;

    public RepairInfoLongClick(RepairInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(f.d.a.a.a.b adapter, View view, int position) {
        RepairInfoActivity act = activity;
        String currentMediaPath = (String) act.videoAdapter.a_5.get(position);
        // Only an empty entry requests media permission with code 1. Non-empty entries are left
        // alone.
        if (TextUtils.isEmpty(currentMediaPath)) {
            act.requestMediaPermission(1);
        }
    }
}
