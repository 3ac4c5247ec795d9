package app.jalsavik.ui;

import android.app.Activity;
import android.view.View;

import com.zenrotor.osm.App;

import app.model.SelectableItem;
import app.model.StandardRecord;
import app.model.TaskDetail;
import app.model.TaskFileRecord;
import app.model.TicketEntity;

/**
 * Marks an item "unusual" and stores the change. A locked item ignores the tap.
 */
public final class UnusualStatusClickListener implements View.OnClickListener {
    public final TaskInfoMultiAdapter owner;
    public final SelectableItem item;

    public UnusualStatusClickListener(TaskInfoMultiAdapter taskInfoMultiAdapter, SelectableItem selectableItem) {
        this.owner = taskInfoMultiAdapter;
        this.item = selectableItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TaskInfoMultiAdapter taskInfoMultiAdapter = this.owner;
        SelectableItem selectableItem = this.item;
        if (!selectableItem.locked) {
            selectableItem.state = "unusual";
            // The row is redrawn before any stored data is written.
            taskInfoMultiAdapter.notifyItemChanged(taskInfoMultiAdapter.getItemPosition(selectableItem));
            App application = (App) ((Activity) taskInfoMultiAdapter.getContext()).getApplication();
            j.b.b.a taskDetailDao = application.getDaoSession().taskDetailDao;
            TaskDetail taskDetail = (TaskDetail) taskDetailDao.p(Long.parseLong(selectableItem.id));
            // The unusual path records the item's entered value as the result, where the normal
            // path records standardValue.
            taskDetail.result = selectableItem.value;
            taskDetail.status = "unusual";
            taskDetailDao.x(taskDetail);
            j.b.b.a standardRecordDao = application.getDaoSession().standardRecordDao;
            StandardRecord standardRecord = (StandardRecord) standardRecordDao.p(taskDetail.taskId);
            // The parent record and the current ticket move to "processing". Either is skipped if
            // absent.
            if (standardRecord != null) {
                standardRecord.statusCode = "processing";
                standardRecord.statusName = "进行中";
                standardRecordDao.x(standardRecord);
                j.b.b.a ticketEntityDao = application.getDaoSession().ticketEntityDao;
                TicketEntity ticketEntity = (TicketEntity) ticketEntityDao.p(App.currentTicketId);
                if (ticketEntity != null) {
                    ticketEntity.statusCode = "processing";
                    ticketEntity.statusName = "进行中";
                    ticketEntityDao.x(ticketEntity);
                }
            }
            // status and value are copied from the detail just written.
            TaskFileRecord record = new TaskFileRecord();
            record.taskId = taskDetail.taskId;
            record.ticketId = App.currentTicketId;
            record.status = taskDetail.status;
            record.value = taskDetail.value;
            record.itemId = taskDetail.itemId;
            application.getDaoSession().taskFileRecordDao.o(record);
            // Runs only after all the writes above.
            taskInfoMultiAdapter.refreshTaskStatus();
        }
    }
}
