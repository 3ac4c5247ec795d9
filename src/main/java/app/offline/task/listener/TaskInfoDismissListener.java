/*
 * Click handler that closes the task info activity's image dialog, the same action as the cancel
 * listener, with no null check on the dialog.
 */
package app.offline.task.listener;

import android.view.View;

import com.zenrotor.osm.offline.task.TaskInfoActivity;

public final class TaskInfoDismissListener implements View.OnClickListener {
    public final TaskInfoActivity activity;

    public TaskInfoDismissListener(TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.imageDialog.dismiss();
    }
}
