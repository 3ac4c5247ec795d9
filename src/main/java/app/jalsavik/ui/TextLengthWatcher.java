/*
 * Keeps a word count and the stored task in step with a text field as the user types. After each
 * change it shows the length out of 100, saves the text as the task record's signDesc, and marks
 * both that task and the ticket loaded by App.token as processing. A missing task record skips
 * both saves, and a missing ticket skips only the ticket save.
 */
package app.jalsavik.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.zenrotor.osm.App;
import com.zenrotor.osm.db.EquipmentTaskBeanDao;
import com.zenrotor.osm.db.TicketBeanDao;

import app.model.SelectableItem;
import app.model.TaskDetail;
import app.model.TicketEntity;

public class TextLengthWatcher implements TextWatcher {
    public final TaskInfoMultiAdapter taskAdapter;
    public final TextView counterView;
    public final SelectableItem taskItem;

    public TextLengthWatcher(TaskInfoMultiAdapter taskAdapter, TextView counterView, SelectableItem taskItem) {
        this.taskAdapter = taskAdapter;
        this.counterView = counterView;
        this.taskItem = taskItem;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        editable.toString();
        counterView.setText(editable.toString().length() + "/100");
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        App app = (App) ((Activity) taskAdapter.getContext()).getApplication();
        EquipmentTaskBeanDao taskDetailDao = app.getDaoSession().equipmentTaskBeanDao;
        TaskDetail item = taskDetailDao.load(taskItem.id);
        if (item != null) {
            item.signDesc = editable.toString();
            item.taskStateName = "processing";
            item.taskStateLabel = "进行中";
            taskDetailDao.update(item);
            TicketBeanDao ticketEntityDao = app.getDaoSession().ticketBeanDao;
            // The ticket is loaded by the shared App.token, not by the item.
            TicketEntity ticket = ticketEntityDao.load(App.token);
            if (ticket != null) {
                ticket.ticketStateName = "processing";
                ticket.ticketStateLabel = "进行中";
                ticketEntityDao.update(ticket);
            }
        }
    }
}
