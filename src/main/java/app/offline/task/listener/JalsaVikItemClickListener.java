/*
 * Handles child clicks on the info list rows. The task button opens the repair report screen for
 * the current equipment, and any other child view toggles the row's secure flag.
 */
package app.offline.task.listener;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Intent;
import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.task.JalsaVikInfoActivity;
import com.zenrotor.osm.offline.task.RepairReportActivity;

public final class JalsaVikItemClickListener implements OnItemChildClickListener {
    public final JalsaVikInfoActivity activity;

    public JalsaVikItemClickListener(JalsaVikInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_task_btn) {
            Intent intent = new Intent(activity.instance, RepairReportActivity.class);
            intent.putExtra("repairReportTitle", "填写报修");
            intent.putExtra("equipmentID", activity.equipmentId);
            activity.startActivity(intent);
            return;
        }
        // Every child view other than tv_task_btn lands here; the row is flipped in place and only
        // that position is redrawn.
        activity.infoAdapter.getData().get(position).secure = !activity.infoAdapter.getData().get(position).secure;
        activity.infoAdapter.notifyItemChanged(position);
    }
}
