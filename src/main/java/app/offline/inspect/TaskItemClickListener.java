/*
 * Opens the detail screen for a tapped offline task row: rows without a file record open
 * TaskInfoActivity, and rows with one open RepairInfoActivity.
 */
package app.offline.inspect;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.zenrotor.osm.App;
import com.zenrotor.osm.offline.OfflineInspectionActivity;
import com.zenrotor.osm.offline.task.RepairInfoActivity;
import com.zenrotor.osm.offline.task.TaskInfoActivity;

public final class TaskItemClickListener implements OnItemClickListener {

    public final OfflineInspectionActivity activity;

    public TaskItemClickListener(OfflineInspectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OfflineInspectionActivity activity = this.activity;

            // The row is looked up by position in the adapter's data, so the position must be
            // within the list's current size.
            String ticketId = activity.taskAdapter.getData().get(position).ticketId;
            String loginId = activity.taskAdapter.getData().get(position).ticketId;
            Intent it = null;
            if (activity.taskAdapter.getData().get(position).getFileRecord() == null) {
                // 普通工单
                it = new Intent(activity, TaskInfoActivity.class);
            } else {
                // 离线维修
                it = new Intent(activity, RepairInfoActivity.class);
            }

            // Both App.token and the "ticketId" extra receive the row's ticketId, held in the
            // local loginId; the row's title and the activity's ticketKindCode go along as extras.
            App.token = loginId;
            it.putExtra("ticketId", loginId);
            it.putExtra("ticketTitle", activity.taskAdapter.getData().get(position).title);
            it.putExtra("ticketKindCode", activity.ticketKindCode);
            activity.startActivity(it);

    }
}
