/*
 * Answers a ConfirmDialog for OfflineInspectionActivity. Confirming closes taskLoader if it is
 * shown and submits the offline tasks. Cancelling empties the task list on screen and starts
 * syncOfflineTasks.
 */
package app.offline.inspect;

import com.zenrotor.osm.offline.OfflineInspectionActivity;

import app.dialog.ConfirmDialog;

public class SimpleSyncCallback implements ConfirmDialog.ConfirmListener {

    public final OfflineInspectionActivity activity;

    public SimpleSyncCallback(OfflineInspectionActivity offlineInspectionActivity) {
        this.activity = offlineInspectionActivity;
    }

    @Override
    public void onConfirm() {
        if (activity.taskLoader.isShowing()) {
            activity.taskLoader.dismiss();
        }
        activity.submitOfflineTasks();
    }

    @Override
    public void onCancel() {
        // The adapter's data is emptied and redrawn before the sync starts.
        activity.taskAdapter.getData().clear();
        activity.taskAdapter.notifyDataSetChanged();
        activity.syncOfflineTasks();
    }
}
