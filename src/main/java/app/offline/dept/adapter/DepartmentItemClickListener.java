/*
 * Handles a tap on a department row. The tapped record becomes the only active one in the
 * activity's adapter. When that record has child items, JobGroupActivity is opened for it through
 * the activity's result launcher, with the department's name and id as extras.
 */
package app.offline.dept.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenrotor.osm.offline.dept.JobGroupActivity;
import com.zenrotor.osm.offline.dept.SelectDepartmentActivity;

import app.model.JobGroupRecord;

public final class DepartmentItemClickListener implements OnItemClickListener {
    public DepartmentItemClickListener(SelectDepartmentActivity selectDepartmentActivity) {
        super();
        this.activity = selectDepartmentActivity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        SelectDepartmentActivity activity = this.activity;
        // Every row still active from an earlier tap is cleared and redrawn first. Rows that are
        // already inactive are not redrawn, and only the tapped row ends up active.
        for (int i = 0; i < activity.adapter.getData().size(); i++) {
            JobGroupRecord item = activity.adapter.getItem(i);
            if (item.active) {
                item.active = false;
                activity.adapter.notifyItemChanged(i);
            }
        }

        JobGroupRecord selected = activity.adapter.getData().get(position);
        selected.active = true;
        activity.adapter.notifyItemChanged(position);
        // A record whose items are null or empty is only marked, and no screen opens.
        if (selected.getItems() != null && selected.getItems().size() > 0) {
            Intent intent = new Intent(activity, JobGroupActivity.class);
            intent.putExtra("departmentName", selected.orgName);
            intent.putExtra("departmentId", selected.orgId);
            activity.resultLauncher.launch(intent, null);
        }
    }

    public final SelectDepartmentActivity activity;
}
