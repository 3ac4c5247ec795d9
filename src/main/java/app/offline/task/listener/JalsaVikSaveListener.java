/*
 * Handles the save button: it flags the current equipment task as having its begin time saved and
 * moves the linked ticket to processing, then shows a saved toast and closes the activity.
 */
package app.offline.task.listener;

import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.task.JalsaVikInfoActivity;

import app.model.EquipmentTaskEntity;
import app.model.TaskDetail;
import app.model.TicketEntity;
import app.util.ClickThrottle;
import app.common.util.AppUtils;

public final class JalsaVikSaveListener implements View.OnClickListener {
    public final JalsaVikInfoActivity activity;

    public JalsaVikSaveListener(JalsaVikInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (ClickThrottle.isRepeatClickOf(R.id.tv_save)) {
            return;
        }

        TaskDetail task = (TaskDetail) activity.equipmentTaskDao.load(activity.equipmentId);
        // A missing task skips both database writes, but the toast and finish below still run.
        if (task != null) {
            task.isSaveBeginTime = true;
            activity.equipmentTaskDao.update(task);
            // As in JalsaVikCompleteCallback, the task object for standardId must exist; only the
            // ticket may be absent.
            TicketEntity ticket = (TicketEntity) activity.ticketDao.load(((EquipmentTaskEntity) activity.taskObjectDao.load(task.jalsaVikId)).ticketId);
            if (ticket != null) {
                // Saving always sets processing, even when every task of the ticket is already
                // completed.
                ticket.ticketStateName = "processing";
                ticket.ticketStateLabel = "进行中";
                activity.ticketDao.update(ticket);
            }
        }
        AppUtils.showToast(activity.instance, "已保存");
        activity.finish();
    }
}
