/*
 * Receives the image compression callbacks for the repair report screen: it shows the compress
 * dialog while compressing and, on success, stores the compressed file path against the current
 * record, adds it to the photo list and refreshes the media slots.
 */
package app.offline.task.listener;

import android.text.TextUtils;
import android.util.Log;

import app.model.FilePath;
import app.util.MediaUtils;
import com.zenrotor.osm.offline.task.RepairReportActivity;

import java.io.File;
import top.zibin.luban.OnCompressListener;

public class RepairReportZipListener implements OnCompressListener {
    public final RepairReportActivity activity;

    public RepairReportZipListener(RepairReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.compressDialog.show();
    }

    @Override
    public void onSuccess(File file) {
        if (activity.compressDialog != null && activity.compressDialog.isShowing()) activity.compressDialog.dismiss();
        if (null != file && file.exists()) {
            String path = file.getAbsolutePath();
            FilePath filePath = new FilePath();
            // A record with no id yet falls back to its preProblemId, so photos taken before the
            // record is saved are still linked to it.
            filePath.problemId = TextUtils.isEmpty(activity.currentRecord.id)
                    ? activity.currentRecord.preProblemId
                    : activity.currentRecord.id;
            filePath.path = path;
            activity.filePathDao.insert(filePath);
            activity.photoAdapter.getData().add(path);
            activity.refreshMediaSlots();
            // The original captured media is deleted only after the compressed copy has been
            // stored and shown.
            MediaUtils.deleteMediaUri(activity.activity, activity.mediaUri);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.i("RepairReportActivity", "onError: 鲁班压缩出错：" + e.getMessage());
        e.printStackTrace();
        if (activity.compressDialog != null && activity.compressDialog.isShowing()) activity.compressDialog.dismiss();
    }
}
