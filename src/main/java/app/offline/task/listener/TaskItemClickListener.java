/*
 * Handles taps on a task row in the task info list: it stores the row as the activity's selected
 * item, loads its task detail and picks one of three routes. Tasks that must be signed but are not
 * yet signed start sign-in, tasks in the unusual state open the unusual sign screen, and every
 * other task opens the equipment info.
 */
package app.offline.task.listener;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.model.TaskDetail;
import app.model.SelectableItem;
import app.jalsavik.ui.TaskInfoMultiAdapter;
import com.zenrotor.osm.offline.task.TaskInfoActivity;
import com.zenrotor.osm.offline.task.UnusualSignActivity;

public final class TaskItemClickListener implements OnItemChildClickListener {
    public final TaskInfoActivity.AdapterHolder adapterHolder;
    public final TaskInfoMultiAdapter items;

    public TaskItemClickListener(TaskInfoActivity.AdapterHolder adapterHolder, TaskInfoMultiAdapter items) {
        this.adapterHolder = adapterHolder;
        this.items = items;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TaskInfoActivity activity = adapterHolder.activity;
        SelectableItem item = items.getData().get(position);
        activity.selectedItem=item;
        TaskDetail td = activity.equipmentTaskDao.load(item.id);

        if (!"yes".equals(td.signResultName) && "yes".equals(td.mustSignName)) {
            // With a single sign kind its action, index 0, runs straight away; otherwise the
            // bottom dialog lets the user choose one.
            if (activity.signKinds.size() == 1) {
                activity.checkPermissionsForAction(0);
            } else {
                activity.bottomDialog.show();
            }
        } else if ("unusual".equals(td.taskStateName)) {
            Intent intent = new Intent(activity.selfActivity, UnusualSignActivity.class);
            intent.putExtra("taskId", activity.selectedItem.id);
            activity.startActivity(intent);
        } else {
            // The begin time is set only once, when the task has not run yet and no time is
            // stored.
            if (td.taskStateLabel.equals("未执行") && td.taskBeginTime.equals("") ){
                //保存任务的开始时间
                String current = System.currentTimeMillis() + "";
                Log.d("TaskInfoActivity",td.taskBeginTime = current);
                activity.equipmentTaskDao.update(td);
            }
            activity.openEquipmentInfo();
        }
    }
}
