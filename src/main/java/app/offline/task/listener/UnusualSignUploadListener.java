/*
 * Video compression callbacks for the unusual sign screen: a progress dialog covers the
 * compression, and on success the compressed video at the given path replaces the trailing add
 * slot in the video list, is saved as a file path linked to the task, and the original media is
 * deleted.
 */
package app.offline.task.listener;

import org.greenrobot.greendao.query.QueryBuilder;

import app.model.FilePath;
import app.util.MediaUtils;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.offline.task.UnusualSignActivity;

import java.io.File;
import java.util.List;
import com.vincent.videocompressor.VideoCompress;

public class UnusualSignUploadListener implements VideoCompress.CompressListener {
    public final String path;
    public final UnusualSignActivity activity;

    public UnusualSignUploadListener(UnusualSignActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onStart() {
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }

    }

    @Override
    public void onSuccess() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        File file = new File(path);
        if (file.exists()) {
            String absolutePath = file.getAbsolutePath();

            // The last entry is taken to be the empty add slot; it is removed so the new video
            // takes its place at the end.
            activity.videoAdapter.removeAt(activity.videoAdapter.getData().size() - 1);
            activity.videoAdapter.getData().add(absolutePath);
            activity.videoAdapter.notifyItemInserted(activity.videoAdapter.getData().size() - 1);
            FilePath filePath = new FilePath();
            filePath.signId = activity.taskId;
            filePath.path = absolutePath;
            activity.filePathDao.insert(filePath);
            QueryBuilder<FilePath> queryBuilder = activity.filePathDao.queryBuilder();
            queryBuilder.where(FilePathDao.Properties.SignId.eq(
                    activity.taskId));
            List<FilePath> photos = queryBuilder.build().list();

            // The count covers every file saved under this task id, photos included; for example
            // 14 stored files give a fresh empty add slot, while 15 give none.
            if (photos.size() < 15) {
                activity.videoAdapter.getData().add("");
                activity.videoAdapter.notifyItemInserted(activity.videoAdapter.getData().size() - 1);
            }
            MediaUtils.deleteMediaUri(activity.activity, activity.mediaUri);
        }
    }

    @Override
    public void onFail() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Progress updates are ignored; only the dialog's show and dismiss mark the compression.
     */
    @Override
    public void onProgress(float percent) {

    }
}
