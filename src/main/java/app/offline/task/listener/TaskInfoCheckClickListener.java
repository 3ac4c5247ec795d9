/*
 * Child-click handler for the task list that flips the clicked item's secure flag and redraws just
 * that row.
 */
package app.offline.task.listener;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.view.View;

import com.zenrotor.osm.offline.task.TaskInfoActivity;

public final class TaskInfoCheckClickListener implements OnItemChildClickListener {
    public final TaskInfoActivity activity;

    public TaskInfoCheckClickListener(TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TaskInfoActivity activity = this.activity;
        // XOR with true inverts the flag, so each click alternates it between true and false.
        activity.taskAdapter.getData().get(position).secure ^= true;
        activity.taskAdapter.notifyItemChanged(position);
    }
}
