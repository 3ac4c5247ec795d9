/*
 * Receives video compression results for the repair-report screen and attaches the output at
 * filePath to the current problem record. On success a FilePath is inserted, the path is appended
 * to the video adapter, the media slots are refreshed and the source Uri is deleted. A failure
 * only closes compressDialog.
 */
package app.offline.task.listener;

import android.text.TextUtils;

import com.zenrotor.osm.offline.task.RepairReportActivity;

import app.model.FilePath;
import app.util.MediaUtils;

import java.io.File;
import com.vincent.videocompressor.VideoCompress;

public class RepairReportDownloadCallback implements VideoCompress.CompressListener {

    public final RepairReportActivity activity;
    public final String filePath;

    public RepairReportDownloadCallback(RepairReportActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onStart() {
        if (activity.compressDialog != null)
            activity.compressDialog.show();
    }

    @Override
    public void onProgress(float speed) {

    }

    @Override
    public void onSuccess() {
        if (activity.compressDialog != null)
            activity.compressDialog.dismiss();

        final File file1 = new File(filePath);
        // A missing output file changes nothing.
        if (file1.exists()) {
            final String path = file1.getAbsolutePath();

            FilePath filePathRecord = new FilePath();
            filePathRecord.path = path;

            // preProblemId is used while the record has no id. For example, an id of "" with
            // preProblemId "A" stores "A", and an id of "B" stores "B".
            filePathRecord.problemId = TextUtils.isEmpty(
                    activity.currentRecord.id) ? activity.currentRecord.preProblemId : activity.currentRecord.id;
            activity.filePathDao.insert(filePathRecord);

            activity.videoAdapter.getData().add(path);
            activity.refreshMediaSlots();
            MediaUtils.deleteMediaUri(activity.activity, activity.mediaUri);
        }
    }

    @Override
    public void onFail() {
        if (activity.compressDialog != null)
            activity.compressDialog.dismiss();
    }
}
