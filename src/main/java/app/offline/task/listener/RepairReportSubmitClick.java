/*
 * Shows the fault-level dialog for the repair report unless the screen is read-only.
 */
package app.offline.task.listener;

import android.app.Dialog;
import android.view.View;

import com.zenrotor.osm.offline.task.RepairReportActivity;

import app.model.FilePathRecord;

public final class RepairReportSubmitClick implements View.OnClickListener {

    public final RepairReportActivity activity;
    /**
     * The report is fixed at construction and may be null.
     */
    public final FilePathRecord report;

    public RepairReportSubmitClick(RepairReportActivity activity, FilePathRecord report) {
        this.activity = activity;
        this.report = report;
    }

    @Override
    public final void onClick(View view) {
        RepairReportActivity act = activity;
        FilePathRecord report = this.report;
        if (act.readOnly) {
            return;
        }

        // The dialog opens when there is no report, when the report is already saved, or when its
        // problemState is "draft". Any other unsaved state does nothing, and each branch skips the
        // show if faultLevelDialog is null.
        if (report != null) {
            if (report.isSave) {
                Dialog dialog = act.faultLevelDialog;
                if (dialog != null) {
                    dialog.show();
                }
            } else {
                String status = report.problemState;

                if (status.equals("draft")) {// 草稿状态
                    Dialog dialog = act.faultLevelDialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
        } else {
            Dialog dialog = act.faultLevelDialog;
            if (dialog != null) {
                dialog.show();
            }
        }

    }
}
