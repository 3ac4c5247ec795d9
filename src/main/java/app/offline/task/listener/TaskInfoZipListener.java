/*
 * Compression callbacks for a photo sign-in on the task info screen: on success the selected task
 * is marked signed and in progress, a photo sign record with the compressed file path is saved,
 * the original capture is deleted and the equipment info opens.
 */
package app.offline.task.listener;

import android.util.Log;

import app.model.TaskDetail;
import app.util.MediaUtils;
import com.zenrotor.osm.offline.task.TaskInfoActivity;

import java.io.File;
import app.common.util.AppUtils;
import top.zibin.luban.OnCompressListener;

public class TaskInfoZipListener implements OnCompressListener {
    public final TaskInfoActivity activity;

    public TaskInfoZipListener(TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.compressDialog.show();
    }

    @Override
    public void onSuccess(File file) {
        if (activity.compressDialog != null && activity.compressDialog.isShowing())
            activity.compressDialog.dismiss();
        // A null or missing output file leaves the task unsigned; the dialog has still been closed
        // above.
        if (null != file && file.exists()) {
            String filePath = file.getAbsolutePath();

            TaskDetail td = activity.equipmentTaskDao.load(activity.selectedItem.id);
            td.signResultLabel = "是";
            td.signResultName = "yes";
            td.taskStateName = "processing";
            td.taskStateLabel = "进行中";
            td.signTime = AppUtils.getCurrentTime();
            Log.d("TaskInfoActivity", td.taskBeginTime);
            // The begin time is replaced with the current epoch milliseconds as text, after the
            // old value is logged.
            String current = System.currentTimeMillis() + "";
            Log.d("TaskInfoActivity", td.taskBeginTime = current);
            activity.equipmentTaskDao.update(td);
            activity.saveSignRecord(td.id, "photoSign", null, null, filePath);
            MediaUtils.deleteMediaUri(activity, activity.photoUri);

            activity.openEquipmentInfo();
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.i("TaskInfoActivity", "onError: 鲁班压缩出错：" + e.getMessage());
        e.printStackTrace();
        if (activity.compressDialog != null && activity.compressDialog.isShowing())
            activity.compressDialog.dismiss();
    }
}
