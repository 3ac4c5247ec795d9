/*
 * Saves an abnormal sign-in once a description has been entered. It marks the task as signed, sets
 * its state to unusual with the current time, and updates it. It then stores a SignRecord holding
 * the description and closes the screen. A repeated save click, as reported by ClickThrottle, is
 * ignored, and an empty description only shows a toast.
 */
package app.offline.task.listener;

import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.task.UnusualSignActivity;

import app.model.SignRecord;
import app.model.TaskDetail;
import app.util.ClickThrottle;
import app.common.util.AppUtils;

public final class UnusualSignSaveListener implements View.OnClickListener {

    public final UnusualSignActivity activity;

    public final TaskDetail task;

    @Override
    public final void onClick(View v) {
        UnusualSignActivity activity = this.activity;
        TaskDetail task = this.task;
        if (!ClickThrottle.isRepeatClickOf(R.id.tv_btn_save)) {
            if (!TextUtils.isEmpty(activity.descEdit.getText().toString())) {
                task.signResultLabel = "是";
                task.signResultName = "yes";
                task.taskStateName = "unusual";
                task.taskStateLabel = "异常";
                // The task's sign time comes from AppUtils.getCurrentTime, while the SignRecord
                // below uses epoch milliseconds.
                task.signTime = AppUtils.getCurrentTime();
                activity.taskDetailDao.update(task);
                // Each save stores the one SignRecord of type "unusualSign", tied to the task and
                // App.token.
                SignRecord record = new SignRecord();
                record.taskId = activity.taskId;
                record.ticketId = App.token;
                record.signKind = "unusualSign";
                record.signRemark = activity.descEdit.getText().toString();
                record.signTime = System.currentTimeMillis();
                activity.signRecordDao.insertOrReplace(record);
                AppUtils.showToast(activity.context, "已保存");
                activity.finish();
            } else {
                AppUtils.showToast(activity.context, "请输入异常描述");
            }
        }
    }

    public UnusualSignSaveListener(UnusualSignActivity activity, TaskDetail task) {
        super();
        this.activity = activity;
        this.task = task;
    }
}
