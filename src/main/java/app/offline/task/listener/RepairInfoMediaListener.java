/*
 * Handles child clicks on the repair info media list. The delete button removes the file from
 * disk, from the adapter and from the FilePath table, and queues a DelFile record for each row
 * that already has a server file id. It then reloads the media and saves the repair record. The
 * screen button opens an existing video in an external viewer through the FileProvider.
 */
package app.offline.task.listener;

import org.greenrobot.greendao.query.QueryBuilder;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.offline.task.RepairInfoActivity;

import app.model.DelFile;
import app.model.FilePath;
import app.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;

public final class RepairInfoMediaListener implements OnItemChildClickListener {
    public final App app;
    public final RepairInfoActivity activity;

    public RepairInfoMediaListener(RepairInfoActivity activity, App app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The path is read before the view id is checked, so position must be valid for either
        // button.
        String path = activity.videoAdapter.getData().get(position);
        if (view.getId() == R.id.iv_img_del) {
            MediaUtils.deleteFile(path);
            activity.videoAdapter.getData().remove(position);

            FilePathDao filePathDao = activity.filePathDao;
            QueryBuilder queryBuilder = filePathDao.queryBuilder();
            queryBuilder.where(FilePathDao.Properties.Path.eq(path));
            for (FilePath file : (ArrayList<FilePath>) queryBuilder.build().list()) {
                // Already uploaded files are queued for deletion on the server
                if (!TextUtils.isEmpty(file.fileId)) {
                    DelFile delFile = new DelFile();
                    // fileId must be numeric text, or parseLong throws after the earlier rows have
                    // already been handled.
                    delFile.id = Long.parseLong(file.fileId);
                    delFile.ticketKindCode = App.currentTicketKindCode;
                    delFile.ticketId = App.token;
                    delFile.loginId = App.currentUser.loginId;
                    delFile.localPath = file.path;
                    app.getDaoSession().delFileDao.insert(delFile);
                }
                activity.filePathDao.delete(file);
            }

            activity.loadMediaFiles();
            activity.saveRepairRecord();
        } else if (view.getId() == R.id.iv_screen) {
            Context context = adapter.getContext();
            File file = new File(path);
            // When the file at the path is missing, the tap does nothing.
            if (file.exists()) {
                Uri uri = FileProvider.getUriForFile(context, "com.zenrotor.osm.fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the viewer read the
                // content URI.
                intent.addFlags(1);
                intent.setDataAndType(uri, "video/*");
                context.startActivity(intent);
            }
        }
    }
}
