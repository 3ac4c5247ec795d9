/*
 * Handles the result from the scan screen for the task info activity: when the scanned text
 * contains the selected task's object code, the task is marked signed and in progress, a scan sign
 * record is saved and the equipment info opens; otherwise an error toast is shown.
 */
package app.offline.task.listener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import android.app.Activity;
import android.util.Log;

import app.dialog.ToastDialog;
import app.model.TaskDetail;
import com.zenrotor.osm.offline.task.TaskInfoActivity;
import app.common.util.AppUtils;

public final class ScanResultListener implements ActivityResultCallback<ActivityResult> {
    public final TaskInfoActivity activity;

    public ScanResultListener(TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult r) {
        TaskInfoActivity activity = this.activity;

        // Cancelled or failed scans, and results that carry no data, are ignored without any
        // feedback.
        if (r.getResultCode() != Activity.RESULT_OK) return;
        if (r.getData() != null) {
            r.getData().getStringExtra("result");
            r.getData().getStringExtra("scanType");
            String scan = r.getData().getStringExtra("result");
            TaskDetail td = activity.equipmentTaskDao.load(activity.selectedItem.id);
            // A substring match is used, so an object code such as AB-12 matches any scan text
            // that contains it.
            if (scan.contains(td.taskObjectCode)) {
                td.signResultLabel = "是";
                td.signResultName = "yes";
                td.taskStateName = "processing";
                td.taskStateLabel = "进行中";
                td.signTime = AppUtils.getCurrentTime();
                Log.d("TaskInfoActivity", td.taskBeginTime);
                String current = System.currentTimeMillis() + "";
                // The begin time is overwritten with the current epoch milliseconds as a string,
                // after the old value is logged.
                Log.d("TaskInfoActivity", td.taskBeginTime = current);
                activity.equipmentTaskDao.update(td);
                activity.saveSignRecord(td.id, "scancodeSign", null, scan, null);
                activity.openEquipmentInfo();
            } else {
                new ToastDialog(activity.selfActivity, "设备码不正确，签到失败!").show();
            }
        }
    }
}
