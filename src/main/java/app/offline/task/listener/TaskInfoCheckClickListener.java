package app.offline.task.listener;

import android.view.View;

import com.zenrotor.osm.offline.task.TaskInfoActivity;

public final class TaskInfoCheckClickListener implements f.d.a.a.a.d.a {
    public final TaskInfoActivity activity;

    public TaskInfoCheckClickListener(TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(f.d.a.a.a.b adapter, View view, int position) {
        TaskInfoActivity activity = this.activity;
        // XOR with true flips the flag (false becomes true, true becomes false), and only that row
        // is redrawn.
        activity.taskAdapter.a_5.get(position).checked ^= true;
        activity.taskAdapter.notifyItemChanged(position);
    }
}
