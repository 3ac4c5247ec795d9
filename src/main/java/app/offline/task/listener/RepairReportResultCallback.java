/*
 * Takes the result of the assignee picker screen. It copies the chosen department, job group and
 * person into the activity's current record, the activity's name fields and the three text views.
 * Any other result code, or a result with no data, changes nothing. The record is only changed in
 * memory here and is saved later, for example by the submit listener, which also reads these views
 * back.
 */
package app.offline.task.listener;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zenrotor.osm.offline.task.RepairReportActivity;

import app.model.FilePathRecord;

public final class RepairReportResultCallback implements ActivityResultCallback<ActivityResult> {

    public final RepairReportActivity activity;

    @Override
    public final void onActivityResult(ActivityResult result) {
        RepairReportActivity activity = this.activity;
        // Result code 2000 carries the selected department, job group and person
        if (result.getResultCode() == 2000) {
            Intent data = result.getData();
            if (data != null) {
                FilePathRecord record = activity.currentRecord;
                record.assigneeOrgId = data.getStringExtra("departmentId");
                // Each name is kept twice, in an activity field and in the record, and its view
                // shows the same value.
                activity.departmentName = data.getStringExtra("departmentName");
                record.assigneeOrgName = activity.departmentName;
                // The department number is read from the extra "dept_num", whose key is spelled
                // unlike the other extras.
                record.assigneeOrgNum = data.getStringExtra("dept_num");
                activity.departmentView.setText(activity.departmentName);
                record.assigneeJobId = data.getStringExtra("jobGroupID");
                String jobGroupName = activity.responsibleJobGroup = data.getStringExtra("jobGroupName");
                record.assigneeJobName = jobGroupName;
                activity.responsibleJobGroupView.setText(jobGroupName);
                activity.responsiblePerson = data.getStringExtra("personName");
                record.assigneeAccountName = activity.responsiblePerson;
                record.assigneeAccountId = data.getStringExtra("personID");
                activity.responsiblePersonView.setText(activity.responsiblePerson);
            }
        }
    }

    public RepairReportResultCallback(RepairReportActivity activity) {
        super();
        this.activity = activity;
    }
}
