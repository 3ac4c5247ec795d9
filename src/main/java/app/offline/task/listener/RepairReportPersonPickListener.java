/*
 * Click handler that builds the picker intent from the activity's current record and starts it
 * through the activity's own result launcher, so the result goes wherever that launcher was
 * registered.
 */
package app.offline.task.listener;

import android.content.Intent;
import android.view.View;

import com.zenrotor.osm.offline.dept.SelectDepartmentActivity;
import com.zenrotor.osm.offline.task.RepairReportActivity;

/**
 * Opens the person picker (department, then job group, then person) with the report's current
 * choice; its 2000 result comes back to RepairReportResultCallback.
 */
public final class RepairReportPersonPickListener implements View.OnClickListener {
    public final RepairReportActivity activity;

    public RepairReportPersonPickListener(RepairReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, SelectDepartmentActivity.class);
        // Both extras read currentRecord when the click happens, not when the listener is built,
        // so the latest choice is preselected; currentRecord must be non-null by then.
        intent.putExtra("selectedDept", activity.currentRecord.assigneeOrgId);
        intent.putExtra("SELECTED_JOB_GROUP", activity.currentRecord.assigneeJobId);
        activity.personLauncher.launch(intent);
    }
}
