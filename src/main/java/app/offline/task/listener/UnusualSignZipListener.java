/*
 * Image compression callbacks for the unusual sign screen: the progress dialog shows during
 * compression, and on success the compressed photo takes the place of the trailing add slot in the
 * photo list, is stored as a file path under the task id, and the captured original is removed.
 */
package app.offline.task.listener;

import org.greenrobot.greendao.query.QueryBuilder;

import android.util.Log;

import top.zibin.luban.OnCompressListener;

import app.model.FilePath;
import app.util.MediaUtils;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.offline.task.UnusualSignActivity;

import java.io.File;
import java.util.List;
import top.zibin.luban.OnCompressListener;

public class UnusualSignZipListener implements OnCompressListener {
    public final UnusualSignActivity activity;

    public UnusualSignZipListener(UnusualSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(File file) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (null != file && file.exists()) {
            String replacePath = file.getAbsolutePath();


            // Removing the last entry assumes it is the empty add slot, so the new photo is
            // appended where the slot was.
            activity.photoAdapter.removeAt(activity.photoAdapter.getData().size() - 1);
            activity.photoAdapter.getData().add(replacePath);
            activity.photoAdapter.notifyItemInserted(activity.photoAdapter.getData().size() - 1);
            FilePath filePath = new FilePath();
            filePath.signId = activity.taskId;
            filePath.path = replacePath;
            activity.filePathDao.insert(filePath);
            QueryBuilder<FilePath> queryBuilder = activity.filePathDao.queryBuilder();
            queryBuilder.where(FilePathDao.Properties.SignId.eq(
                    activity.taskId));
            List<FilePath> photos = queryBuilder.build().list();

            // All file paths with this sign id are counted, videos too; below 15 a fresh empty
            // slot is re-added, so 9 stored files give a slot and 15 give none.
            if (photos.size() < 15) {
                activity.photoAdapter.getData().add("");
                activity.photoAdapter.notifyItemInserted(activity.photoAdapter.getData().size() - 1);
            }
            MediaUtils.deleteMediaUri(activity.activity, activity.mediaUri);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Compression failure only logs and closes the dialog; the list and the database are left
        // unchanged.
        Log.i("UnusualSignActivity", "onError: 鲁班压缩出错：" + e.getMessage());
        e.printStackTrace();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
