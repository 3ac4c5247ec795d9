/*
 * Shows the activity's deleteDialog, which must already exist because it is shown without a null
 * check.
 */
package app.offline.task.listener;

import android.view.View;

import com.zenrotor.osm.offline.task.RepairReportActivity;

public final class RepairReportShowDialogListener implements View.OnClickListener {
    public final RepairReportActivity activity;

    public RepairReportShowDialogListener(RepairReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.deleteDialog.show();
    }
}
