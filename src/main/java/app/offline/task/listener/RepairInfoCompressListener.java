/*
 * Receives image compression results for the repair-info screen and attaches each compressed photo
 * to the current problem. On success the path is appended to the photo adapter and the captured
 * source Uri is deleted. A FilePath linked through problemId4Repair to problemDetail.id is then
 * stored, and the activity saves its repair record before reloading media. A failure only logs and
 * closes compressDialog.
 */
package app.offline.task.listener;

import android.util.Log;

import com.zenrotor.osm.offline.task.RepairInfoActivity;

import app.model.FilePath;
import app.util.MediaUtils;

import java.io.File;
import top.zibin.luban.OnCompressListener;

public class RepairInfoCompressListener implements OnCompressListener {
    public final RepairInfoActivity activity;

    public RepairInfoCompressListener(RepairInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // compressDialog must already exist here, because only the two closing paths check for
        // null.
        activity.compressDialog.show();
    }

    @Override
    public void onSuccess(final File file) {
        if (activity.compressDialog != null && activity.compressDialog.isShowing()) {
            activity.compressDialog.dismiss();
        }
        if (file != null && file.exists()) {
            String path = file.getAbsolutePath();

            activity.photoAdapter.getData().add(path);
            MediaUtils.deleteMediaUri(activity.activity, activity.mUri);

            FilePath filePathRecord = new FilePath();
            filePathRecord.path = path;
            filePathRecord.problemId4Repair = activity.problemDetail.id;

            activity.filePathDao.insert(filePathRecord);

            // The repair record is saved after the file row is inserted, and loadMediaFiles then
            // refreshes the lists.
            activity.saveRepairRecord();
            activity.loadMediaFiles();
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.i("RepairInfoActivity", "onError: 鲁班压缩出错：" + e.getMessage());
        e.printStackTrace();
        if (activity.compressDialog != null && activity.compressDialog.isShowing()) {
            activity.compressDialog.dismiss();
        }
    }
}
