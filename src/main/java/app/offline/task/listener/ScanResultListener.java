package app.offline.task.listener;

import android.app.Activity;
import android.util.Log;

import app.dialog.ToastDialog;
import app.model.TaskDetail;
import com.zenrotor.osm.offline.task.TaskInfoActivity;
import app.common.util.AppUtils;

public final class ScanResultListener implements e.a.e.b {
    public final TaskInfoActivity activity;

    public ScanResultListener(TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object result) {
        TaskInfoActivity activity = this.activity;
        e.a.e.a r = (e.a.e.a) result;

        // Any result other than RESULT_OK returns with no message.
        if (r.g != Activity.RESULT_OK) return;
        if (r.h != null) {
            r.h.getStringExtra("result");
            r.h.getStringExtra("scanType");
            String scan = r.h.getStringExtra("result");
            TaskDetail td = activity.equipmentTaskDao.p(activity.selectedItem.taskId);
            // The match is by substring: a scan of "X-ABC123-Y" passes for deviceCode "ABC123".
            if (scan.contains(td.deviceCode)) {
                td.signedName = "是";
                td.signed = "yes";
                td.handleStatus = "processing";
                td.handleStatusName = "进行中";
                td.signTime = AppUtils.getCurrentTime();
                // The old startTime is logged, then always replaced at sign-in.
                Log.d("TaskInfoActivity", td.startTime);
                String current = System.currentTimeMillis() + "";
                Log.d("TaskInfoActivity", td.startTime = current);
                activity.equipmentTaskDao.x(td);
                activity.saveSignRecord(td.id, "scancodeSign", null, scan, null);
                activity.openEquipmentInfo();
            } else {
                // On a mismatch the task is left unchanged and only the toast is shown.
                new ToastDialog(activity.selfActivity, "设备码不正确，签到失败!").show();
            }
        }
    }
}
