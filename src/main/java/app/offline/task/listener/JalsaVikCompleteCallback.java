package app.offline.task.listener;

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

        // The result of equipmentTaskDao.p for equipmentId is used without a null check, so that
        // task must exist.
        TaskDetail task = (TaskDetail) activity.equipmentTaskDao.p(activity.equipmentId);
        // The status code and its display text are always set together.
        task.status = "Completed";
        task.statusText = "已完成";
        activity.equipmentTaskDao.x(task);

        // Check whether every task of the same point is completed
        boolean allCompleted = true;
        EquipmentTaskBeanDao taskDao = activity.equipmentTaskDao;

        j.b.b.i.f_2 queryBuilder = new j.b.b.i.f_2<>(taskDao);
        queryBuilder.b(EquipmentTaskBeanDao.Properties.JalsaVikId.a(task.standardId));
        // Any task of the point that is not "Completed" keeps the ticket processing. An empty
        // result counts as all completed.
        for (TaskDetail detail : (ArrayList<TaskDetail>) queryBuilder.a().b()) {
            if (!"Completed".equals(detail.status)) {
                allCompleted = false;
                break;
            }
        }

        // The task object for standardId must exist. If the ticket is missing, both the ticket
        // update and the FinishTask record are skipped.
        TicketEntity ticket = (TicketEntity) activity.ticketDao.p(((EquipmentTaskEntity) activity.taskObjectDao.p(task.standardId)).code);
        if (ticket != null) {
            ticket.status = allCompleted ? "Completed" : "processing";
            ticket.statusText = allCompleted ? "已完成" : "进行中";

            FinishTask finishTask = new FinishTask();
            finishTask.taskId = task.taskId;
            finishTask.title = task.title;
            finishTask.ticketId = ticket.id;
            finishTask.timestamp = "" + System.currentTimeMillis();
            activity.finishTaskDao.m(finishTask);
        }

        AppUtils.showToast(activity.instance, "已完成");
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
