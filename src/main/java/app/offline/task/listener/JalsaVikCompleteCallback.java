/*
 * Confirms completion of the equipment task: it marks the current task completed and recomputes
 * the parent ticket's state from every task that shares the same jalsaVikId. It then records a
 * FinishTask for the ticket and closes the activity. The DAOs, the dialog and equipmentId all come
 * from the owning JalsaVikInfoActivity.
 */
package app.offline.task.listener;

import org.greenrobot.greendao.query.QueryBuilder;

import com.zenrotor.osm.db.EquipmentTaskBeanDao;
import com.zenrotor.osm.offline.task.JalsaVikInfoActivity;

import app.dialog.ConfirmDialog;
import app.model.EquipmentTaskEntity;
import app.model.FinishTask;
import app.model.TaskDetail;
import app.model.TicketEntity;

import java.util.ArrayList;
import app.common.util.AppUtils;

public class JalsaVikCompleteCallback implements ConfirmDialog.ConfirmListener {
    public final JalsaVikInfoActivity activity;

    public JalsaVikCompleteCallback(JalsaVikInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.confirmDialog.dismiss();

        // The result of equipmentTaskDao.load for equipmentId is used without a null check, so that
        // task must exist.
        TaskDetail task = activity.equipmentTaskDao.load(activity.equipmentId);
        task.taskStateName = "Completed";
        task.taskStateLabel = "已完成";
        // The update is written before the query below, so the current task already reads as
        // Completed when its siblings are checked.
        activity.equipmentTaskDao.update(task);

        // Check whether every task of the same point is completed
        boolean allCompleted = true;
        EquipmentTaskBeanDao taskDao = activity.equipmentTaskDao;

        QueryBuilder queryBuilder = taskDao.queryBuilder();
        queryBuilder.where(EquipmentTaskBeanDao.Properties.JalsaVikId.eq(task.jalsaVikId));
        for (TaskDetail detail : (ArrayList<TaskDetail>) queryBuilder.build().list()) {
            if (!"Completed".equals(detail.taskStateName)) {
                allCompleted = false;
                break;
            }
        }

        // The task object for jalsaVikId must exist; only a missing ticket is tolerated.
        TicketEntity ticket = activity.ticketDao.load(activity.taskObjectDao.load(task.jalsaVikId).ticketId);
        if (ticket != null) {
            // With three tasks under the point and one still open, the ticket becomes processing;
            // once the last task completes, it becomes Completed.
            ticket.ticketStateName = allCompleted ? "Completed" : "processing";
            ticket.ticketStateLabel = allCompleted ? "已完成" : "进行中";
            activity.ticketDao.update(ticket);

            FinishTask finishTask = new FinishTask();
            finishTask.taskId = task.id;
            finishTask.taskDesc = task.taskObjectName;
            finishTask.ticketId = ticket.ticketId;
            finishTask.currentTime = "" + System.currentTimeMillis();
            // A FinishTask row is written only when the ticket exists, stamped with the current
            // epoch milliseconds as text.
            activity.finishTaskDao.insertOrReplace(finishTask);
        }

        AppUtils.showToast(activity.instance, "已完成");
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
