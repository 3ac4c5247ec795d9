/*
 * Opens the time dialog unless the screen is read-only, and then only for a new report, a saved
 * one or a draft; a timeDialog that is still null is skipped.
 */
package app.offline.task.listener;

import android.view.View;

import com.zenrotor.osm.offline.task.RepairReportActivity;

import app.model.FilePathRecord;

public final class RepairReportSubmitClickListener implements View.OnClickListener {
    public final RepairReportActivity activity;
    public final FilePathRecord reportInfo;

    public RepairReportSubmitClickListener(RepairReportActivity activity, FilePathRecord reportInfo) {
        this.activity = activity;
        this.reportInfo = reportInfo;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.readOnly) {
            if (reportInfo != null) {
                if (reportInfo.isSave) {
                    if (activity.timeDialog != null) {
                        activity.timeDialog.show();
                    }
                } else if (reportInfo.problemState.equals("draft") && activity.timeDialog != null) {
                    activity.timeDialog.show();
                }
            } else if (activity.timeDialog != null) {
                activity.timeDialog.show();
            }
        }
    }
}
