/*
 * Handles a tap on a job group row. The tapped AccountEntity becomes the only enabled one in the
 * activity's adapter. If it has jobs, ResponsiblePersonActivity is launched through the activity's
 * result launcher with the group's name and id. That screen's confirm handler returns result code
 * 2000 with a person id and name.
 */
package app.offline.dept.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenrotor.osm.offline.dept.JobGroupActivity;
import com.zenrotor.osm.offline.dept.ResponsiblePersonActivity;

import app.model.AccountEntity;

public final class JobGroupItemClickListener implements OnItemClickListener {
    public JobGroupItemClickListener(JobGroupActivity jobGroupActivity) {
        super();
        this.activity = jobGroupActivity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        JobGroupActivity activity = this.activity;
        // Rows still enabled from an earlier tap are reset and redrawn one by one. Rows that are
        // already off are not redrawn.
        for (int i = 0; i < activity.adapter.getData().size(); i++) {
            AccountEntity item = activity.adapter.getItem(i);
            if (item.enabled) {
                item.enabled = false;
                activity.adapter.notifyItemChanged(i);
            }
        }

        AccountEntity selected = activity.adapter.getData().get(position);
        selected.enabled = true;
        activity.adapter.notifyItemChanged(position);
        // When jobs is null or empty, the row is only marked and no screen opens.
        if (selected.getJobs() != null && selected.getJobs().size() > 0) {
            Intent intent = new Intent(activity, ResponsiblePersonActivity.class);
            intent.putExtra("jobGroupName", selected.jobGroupName);
            intent.putExtra("jobGroupID", selected.jobGroupId);
            activity.resultLauncher.launch(intent, null);
        }
    }

    public final JobGroupActivity activity;
}
