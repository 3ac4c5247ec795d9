/*
 * Handles a pick from the sign-in options list by matching the clicked item's text. The abnormal
 * sign-in option stores the task start time if none is set and opens UnusualSignActivity for the
 * selected task. The scan and photo options pass to the activity's permission check as action 0 or
 * 1. The bottom dialog closes after every pick, including text that matches no case.
 */
package app.offline.task.listener;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenrotor.osm.offline.task.TaskInfoActivity;
import com.zenrotor.osm.offline.task.UnusualSignActivity;

import app.model.TaskDetail;

public final class TaskSignItemClickListener implements OnItemClickListener {

    public final TaskInfoActivity activity;

    public final BaseQuickAdapter<?, ?> adapter;

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        TaskInfoActivity activity = this.activity;
        // The item is read from the adapter given to the constructor, not from the one passed in,
        // and it must be a String.
        String item = (String) this.adapter.getData().get(position);
        switch (item) {
            case "异常签到": {
                TaskDetail detail = (TaskDetail) activity.equipmentTaskDao.load(activity.selectedItem.id);
                Log.d("TaskInfoActivity", detail.taskBeginTime);
                // Record the start time once, before the first sign-in
                if (detail.taskBeginTime.equals("")) {
                    // The start time is stored as epoch milliseconds in text form.
                    detail.taskBeginTime = "" + System.currentTimeMillis();
                    activity.equipmentTaskDao.update(detail);
                    Log.d("TaskInfoActivity", detail.taskBeginTime);
                }
                Intent intent = new Intent(activity.selfActivity, UnusualSignActivity.class);
                intent.putExtra("taskId", activity.selectedItem.id);
                activity.startActivity(intent);
                break;
            }
            case "扫码签到":
                // Action 0 is the scan-code sign-in and action 1 is the photo sign-in, as passed
                // to checkPermissionsForAction.
                activity.checkPermissionsForAction(0);
                break;
            case "拍照签到":
                activity.checkPermissionsForAction(1);
                break;
            default:
                break;
        }
        activity.bottomDialog.dismiss();
    }

    public TaskSignItemClickListener(TaskInfoActivity activity, BaseQuickAdapter<?, ?> adapter) {
        super();
        this.activity = activity;
        this.adapter = adapter;
    }
}
