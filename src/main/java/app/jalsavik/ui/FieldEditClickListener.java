/*
 * Drives the edit/save button of a text-input task item. While the button reads "保存" a click
 * validates the input and persists it: the standard item gets the new inputText, the matching
 * equipment task and the ticket keyed by App.token move to the processing state, and a submit
 * record is written with insertOrReplace. Any other button text switches the row into editing
 * mode. The item's actionText is kept equal to the button text so a rebound row shows the same
 * mode.
 */
package app.jalsavik.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrotor.osm.App;
import com.zenrotor.osm.db.EquipmentTaskBeanDao;
import com.zenrotor.osm.db.StandardItemBeanDao;
import com.zenrotor.osm.db.TicketBeanDao;

import app.model.StandardRecord;
import app.model.TaskDetail;
import app.model.TaskFileRecord;
import app.model.SelectableItem;
import app.model.TicketEntity;
import app.common.util.AppUtils;

public final class FieldEditClickListener implements View.OnClickListener {
    public final TaskInfoMultiAdapter owner;
    public final TextView button;
    public final EditText input;
    public final SelectableItem item;
    public final TextView valueView;

    public FieldEditClickListener(TaskInfoMultiAdapter taskInfoMultiAdapter, TextView textView, EditText editText, SelectableItem selectableItem, TextView textView2) {
        this.owner = taskInfoMultiAdapter;
        this.button = textView;
        this.input = editText;
        this.item = selectableItem;
        this.valueView = textView2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseQuickAdapter adapter = this.owner;
        TextView button = this.button;
        EditText input = this.input;
        SelectableItem selectableItem = this.item;
        TextView valueView = this.valueView;
        if ("保存".equals(button.getText().toString())) {
            String value = input.getText().toString();
            // An empty value is rejected with a toast and nothing is stored or changed.
            if (TextUtils.isEmpty(value)) {
                AppUtils.showToast((Activity) adapter.getContext(), "参数值不能为空");
            } else {
                selectableItem.value = value;
                App application = (App) ((Activity) adapter.getContext()).getApplication();
                StandardItemBeanDao taskDetailDao = application.getDaoSession().standardItemBeanDao;
                // The item id, parsed as a long, is the key of the standard item row.
                StandardRecord taskDetail = taskDetailDao.load(Long.parseLong(selectableItem.id));
                taskDetail.inputText = value;
                taskDetailDao.update(taskDetail);
                EquipmentTaskBeanDao standardRecordDao = application.getDaoSession().equipmentTaskBeanDao;
                TaskDetail standardRecord = standardRecordDao.load(taskDetail.equipmentId);
                // The ticket is only touched when the equipment task exists, so a missing task
                // leaves both states unchanged.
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
                record.inputValue = value;
                record.submitId = taskDetail.taskSubmitId;
                record.taskSubmitExecuteResult = taskDetail.taskSubmitExecuteResultName;
                // insertOrReplace overwrites any existing record with the same key rather than
                // failing on a duplicate.
                application.getDaoSession().submitItemDao.insertOrReplace(record);
                selectableItem.actionText = "修改";
                button.setText("修改");
                // Input type 0 makes the field non-editable, and the value is then shown in the
                // read-only text view instead of the EditText.
                input.setInputType(0);
                valueView.setText(value);
                input.setVisibility(8);
                valueView.setVisibility(0);
            }
        } else {
            // Input type 1 is plain text; the cursor moves to the end so typing continues after
            // the current value.
            input.setInputType(1);
            input.setSelection(input.getText().toString().length());
            selectableItem.actionText = "保存";
            button.setText("保存");
            input.setVisibility(0);
        }
    }
}
