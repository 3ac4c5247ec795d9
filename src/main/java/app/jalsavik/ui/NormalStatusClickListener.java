/*
 * Marks a task item's check result as normal when its normal option is tapped. For an editable
 * item it sets the item's label to "normal", redraws that row, stores the result on the standard
 * item record, moves the equipment task and the ticket keyed by App.token to the processing state,
 * writes a submit record with insertOrReplace and finally asks the adapter to refresh its expand
 * state. Read-only items ignore the click.
 */
package app.jalsavik.ui;

import android.app.Activity;
import android.view.View;

import com.zenrotor.osm.App;
import com.zenrotor.osm.db.EquipmentTaskBeanDao;
import com.zenrotor.osm.db.StandardItemBeanDao;
import com.zenrotor.osm.db.TicketBeanDao;

import app.model.SelectableItem;
import app.model.StandardRecord;
import app.model.TaskDetail;
import app.model.TaskFileRecord;
import app.model.TicketEntity;

public final class NormalStatusClickListener implements View.OnClickListener {
    public final TaskInfoMultiAdapter owner;
    public final SelectableItem item;

    public NormalStatusClickListener(TaskInfoMultiAdapter taskInfoMultiAdapter, SelectableItem selectableItem) {
        this.owner = taskInfoMultiAdapter;
        this.item = selectableItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TaskInfoMultiAdapter taskInfoMultiAdapter = this.owner;
        SelectableItem selectableItem = this.item;
        if (!selectableItem.readOnly) {
            // The row is redrawn before the database writes, so the screen reflects the choice
            // even if a later step throws.
            selectableItem.label = "normal";
            taskInfoMultiAdapter.notifyItemChanged(taskInfoMultiAdapter.getItemPosition(selectableItem));
            App application = (App) ((Activity) taskInfoMultiAdapter.getContext()).getApplication();
            StandardItemBeanDao taskDetailDao = application.getDaoSession().standardItemBeanDao;
            StandardRecord taskDetail = taskDetailDao.load(Long.parseLong(selectableItem.id));
            // The stored result label comes from the item's key, while UnusualStatusClickListener
            // takes it from value.
            taskDetail.taskSubmitExecuteResultLabel = selectableItem.key;
            taskDetail.taskSubmitExecuteResultName = "normal";
            taskDetailDao.update(taskDetail);
            EquipmentTaskBeanDao standardRecordDao = application.getDaoSession().equipmentTaskBeanDao;
            TaskDetail standardRecord = standardRecordDao.load(taskDetail.equipmentId);
            // Both state updates are skipped when no equipment task row matches.
            if (standardRecord != null) {
                standardRecord.taskStateName = "processing";
                standardRecord.taskStateLabel = "进行中";
                standardRecordDao.update(standardRecord);
                TicketBeanDao ticketEntityDao = application.getDaoSession().ticketBeanDao;
                TicketEntity ticketEntity = ticketEntityDao.load(App.token);
                if (ticketEntity != null) {
                    ticketEntity.ticketStateName = "processing";
                    ticketEntity.ticketStateLabel = "进行中";
                    ticketEntityDao.update(ticketEntity);
                }
            }
            TaskFileRecord record = new TaskFileRecord();
            record.taskId = taskDetail.equipmentId;
            record.ticketId = App.token;
            record.taskSubmitExecuteResult = taskDetail.taskSubmitExecuteResultName;
            // The submit record reuses the stored inputText, so a value typed earlier is kept
            // alongside the new result.
            record.inputValue = taskDetail.inputText;
            record.submitId = taskDetail.taskSubmitId;
            application.getDaoSession().submitItemDao.insertOrReplace(record);
            taskInfoMultiAdapter.refreshExpandState();
        }
    }
}
