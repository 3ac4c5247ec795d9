package app.offline.task.listener;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zenrotor.osm.offline.task.RepairReportActivity;

/**
 * Receives the department, job group and person picked on another screen.
 */
public final class RepairReportResultCallback implements ActivityResultCallback<ActivityResult> {

    public final RepairReportActivity activity;

    @Override
    public final void onActivityResult(ActivityResult result) {
        RepairReportActivity activity = this.activity;
        // Result code 2000 carries the selected department, job group and person
        if (result.getResultCode() == 2000) {
            Intent data = result.getData();
            // A 2000 result without data changes nothing.
            if (data != null) {
                data.getStringExtra("departmentId");
                // Each name is stored on the activity and shown in its view. The submit listener
                // checks those views for emptiness.
                activity.departmentName = data.getStringExtra("departmentName");
                data.getStringExtra("dept_num");
                activity.departmentView.setText(activity.departmentName);
                data.getStringExtra("jobGroupID");
                String jobGroupName = activity.responsibleJobGroup = data.getStringExtra("jobGroupName");
                activity.responsibleJobGroupView.setText(jobGroupName);
                activity.responsiblePerson = data.getStringExtra("personName");
                data.getStringExtra("personID");
                activity.responsiblePersonView.setText(activity.responsiblePerson);
            }
        }
    }

    public RepairReportResultCallback(RepairReportActivity activity) {
        super();
        this.activity = activity;
    }
}
