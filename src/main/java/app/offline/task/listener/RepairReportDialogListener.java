/*
 * Opens the activity's state dialog on a click, unless the activity is read-only. The record
 * passed in decides the case. A null record opens it, and so does a record with isSave set. An
 * unsaved record opens it only while its problemState is "draft", and any other unsaved state
 * leaves the dialog closed. A missing stateDialog is skipped in each branch.
 */
package app.offline.task.listener;

import android.app.Dialog;
import android.view.View;

import com.zenrotor.osm.offline.task.RepairReportActivity;

import app.model.FilePathRecord;

public final class RepairReportDialogListener implements View.OnClickListener {

    public final RepairReportActivity activity;

    public final FilePathRecord report;

    @Override
    public final void onClick(View v) {
        RepairReportActivity activity = this.activity;
        FilePathRecord report = this.report;
        // The dialog opens only for new, enabled or draft records
        if (!activity.readOnly) {
            if (report != null) {
                if (report.isSave) {
                    Dialog dialog = activity.stateDialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                } else if (report.problemState.equals("draft")) {
                    Dialog dialog = activity.stateDialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            } else {
                Dialog dialog = activity.stateDialog;
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    public RepairReportDialogListener(RepairReportActivity activity, FilePathRecord report) {
        super();
        this.activity = activity;
        this.report = report;
    }
}
