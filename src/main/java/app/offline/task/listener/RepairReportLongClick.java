/*
 * Requests media permission when an empty slot of the repair-report video list is tapped.
 */
package app.offline.task.listener;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.offline.task.RepairReportActivity;

public final class RepairReportLongClick implements OnItemClickListener {

    public final RepairReportActivity activity;

    public RepairReportLongClick(RepairReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RepairReportActivity act = activity;

        // Only empty entries trigger the request, with argument 1, and entries that hold a path
        // are ignored by this listener.
        String string = (String) act.videoAdapter.getData().get(position);
        if (TextUtils.isEmpty(string)) {
            act.requestMediaPermission(1);
        }
    }
}
