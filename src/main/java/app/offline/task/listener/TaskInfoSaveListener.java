/*
 * Save button handler that marks the ticket as processing with a resolve time, persists it, shows
 * a saved toast and closes the screen.
 */
package app.offline.task.listener;

import android.view.View;

import app.util.ClickThrottle;
import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.task.TaskInfoActivity;
import app.common.util.AppUtils;

public final class TaskInfoSaveListener implements View.OnClickListener {
    public final TaskInfoActivity activity;

    public TaskInfoSaveListener(TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Repeat clicks on the done button are dropped by the throttle, so the ticket is not
        // updated twice.
        if (ClickThrottle.isRepeatClickOf(R.id.tv_task_done)) return;

        activity.ticketBean.requireResolveTime = AppUtils.getCurrentTime();
        activity.ticketBean.ticketStateName = "processing";
        activity.ticketBean.ticketStateLabel = "进行中";
        activity.ticketDao.update(activity.ticketBean);
        AppUtils.showToast(activity.selfActivity, "已保存");
        activity.bottomLine.setVisibility(View.GONE);
        activity.finish();
    }
}
