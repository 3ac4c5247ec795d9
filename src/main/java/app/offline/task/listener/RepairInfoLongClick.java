/*
 * Starts a capture when an empty slot of the repair-info video list is tapped.
 */
package app.offline.task.listener;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.offline.task.RepairInfoActivity;

public final class RepairInfoLongClick implements OnItemClickListener {
    public final RepairInfoActivity activity;

    public RepairInfoLongClick(RepairInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RepairInfoActivity act = activity;
        // Empty entries act as add slots, and tapping an entry that already holds a path does
        // nothing here. The argument 1 is passed unchanged to checkPermissionAndCapture.
        String currentMediaPath = (String) act.videoAdapter.getData().get(position);
        if (TextUtils.isEmpty(currentMediaPath)) {
            act.checkPermissionAndCapture(1);
        }
    }
}
