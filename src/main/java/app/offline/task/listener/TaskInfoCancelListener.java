/*
 * Click handler that dismisses the task info activity's image dialog; that dialog must already
 * exist, as it is not null-checked.
 */
package app.offline.task.listener;

import android.view.View;

import com.zenrotor.osm.offline.task.TaskInfoActivity;

public final class TaskInfoCancelListener implements View.OnClickListener {
    public final TaskInfoActivity activity;

    public TaskInfoCancelListener(TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.imageDialog.dismiss();
    }
}
