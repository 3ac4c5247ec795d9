/*
 * Click handler that toggles the activity's task-info expand layout between visible and gone, and
 * sets the expand button's arrow to down when collapsed and up when expanded.
 */
package app.offline.task.listener;

import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.task.RepairInfoActivity;

public final class RepairInfoExpandListener implements View.OnClickListener {
    public final RepairInfoActivity activity;

    public RepairInfoExpandListener(RepairInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RepairInfoActivity activity = this.activity;
        // The activity's views are read at click time, so both must be set before the first click
        // arrives.
        if (activity.taskInfoExpandLayout.getVisibility() == View.VISIBLE) {
            activity.taskInfoExpandLayout.setVisibility(View.GONE);
            activity.taskInfoExpandButton.setImageResource(R.drawable.icon_task_info_down);
        } else {
            activity.taskInfoExpandLayout.setVisibility(View.VISIBLE);
            activity.taskInfoExpandButton.setImageResource(R.drawable.icon_task_info_up);
        }
    }
}
