/*
 * Receives video compression results for the repair-info screen, and the output path given at
 * construction is the file checked on success. When that file exists, its path is appended to the
 * video adapter and the source Uri is deleted. A FilePath tied to problemDetail.id is then
 * inserted, and the repair record is saved before the media reloads. Progress is ignored, and a
 * failure only closes compressDialog.
 */
package app.offline.task.listener;

import com.zenrotor.osm.offline.task.RepairInfoActivity;

import app.model.FilePath;
import app.util.MediaUtils;

import java.io.File;
import com.vincent.videocompressor.VideoCompress;

public class RepairInfoDownloadCallback implements VideoCompress.CompressListener {

    public final RepairInfoActivity activity;
    public final String filePath;

    public RepairInfoDownloadCallback(RepairInfoActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onStart() {
        if (activity.compressDialog != null)
            activity.compressDialog.show();
    }

    @Override
    public void onFail() {
        if (activity.compressDialog != null)
            activity.compressDialog.dismiss();
    }

    @Override
    public void onProgress(float speed) {

    }

    @Override
    public void onSuccess() {
        if (activity.compressDialog != null)
            activity.compressDialog.dismiss();

        final File file1 = new File(filePath);
        // A missing output file leaves the adapter and the database unchanged.
        if (file1.exists()) {
            final String path = file1.getAbsolutePath();

            activity.videoAdapter.getData().add(path);
            MediaUtils.deleteMediaUri(activity.activity, activity.mUri);

            FilePath filePathRecord = new FilePath();
            filePathRecord.path = path;
            filePathRecord.problemId4Repair = activity.problemDetail.id;

            activity.filePathDao.insert(filePathRecord);

            activity.saveRepairRecord();
            activity.loadMediaFiles();
        }
    }
}
