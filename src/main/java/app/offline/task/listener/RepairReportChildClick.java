/*
 * Handles clicks on the delete and play icons of the repair-report video list. A delete removes
 * every FilePath row with the item's path and the file itself. For a row with a fileId it also
 * queues a DelFile record, saves the current problem record with the typed remark, and sets the
 * task and ticket to the processing state. The entry is then removed from the adapter and the
 * media slots are refreshed. A play click opens the file in an external viewer through a
 * FileProvider Uri.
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
import com.zenrotor.osm.offline.task.RepairReportActivity;

import app.model.DelFile;
import app.model.FilePath;
import app.model.FilePathRecord;
import app.model.TaskDetail;
import app.model.TicketEntity;
import app.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RepairReportChildClick implements OnItemChildClickListener {

    public final RepairReportActivity activity;
    public final App app;

    public RepairReportChildClick(RepairReportActivity activity, App app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        RepairReportActivity act = activity;

        // Child views other than these two icons are ignored.
        if (view.getId() == R.id.iv_img_del) {

            String path = act.videoAdapter.getData().get(position);

            FilePathDao filePathDao = act.filePathDao;

            QueryBuilder queryBuilder = filePathDao.queryBuilder();
            queryBuilder.where(FilePathDao.Properties.Path.eq(path));
            // If no row matches, neither the database nor the disk is touched, but the adapter
            // entry below is still removed.
            List<FilePath> list = (ArrayList<FilePath>) queryBuilder.build().list();

            for (FilePath filePath : list) {

                if (!TextUtils.isEmpty(filePath.fileId)) {
                    DelFile delFile = new DelFile();
                    // fileId must be a decimal long, or parseLong throws before the row is
                    // deleted.
                    delFile.id = Long.parseLong(filePath.fileId);
                    delFile.ticketKindCode = App.currentTicketKindCode;
                    delFile.ticketId = App.token;
                    delFile.loginId = App.currentUser.loginId;
                    delFile.localPath = filePath.path;
                    act.delFileDao.insertOrReplace(delFile);

                    // problemItemDao is filled from the app's DaoSession the first time it is
                    // needed.
                    if (act.problemItemDao == null) {
                        act.problemItemDao = this.app.getDaoSession().problemItemDao;
                    }
                    FilePathRecord currentRecord = act.currentRecord;
                    // Removing a file that has a fileId marks the record as saved and refreshes
                    // its remark from the description field.
                    currentRecord.isSave = true;
                    currentRecord.remark = act.faultDescEdit.getText().toString();
                    act.problemItemDao.update(act.currentRecord);

                    TaskDetail equipmentTask = act.ticket;
                    equipmentTask.taskStateLabel = "进行中";
                    equipmentTask.taskStateName = "processing";
                    act.equipmentTaskDao.update(equipmentTask);

                    // The ticket is loaded by App.token, the same value written to
                    // DelFile.ticketId.
                    TicketEntity ticketEntity = act.ticketDao.load(App.token);
                    ticketEntity.ticketStateLabel = "进行中";
                    ticketEntity.ticketStateName = "processing";
                    act.ticketDao.update(ticketEntity);
                }
                act.filePathDao.delete(filePath);

                // This call runs inside the loop, so it runs once for each matching row.
                MediaUtils.deleteFile(path);
            }

            act.videoAdapter.getData().remove(position);
            act.refreshMediaSlots();

        } else if (view.getId() == R.id.iv_screen) {
            String path = act.videoAdapter.getData().get(position);
            Context context = adapter.getContext();
            File fileToView = new File(path);
            // A missing file opens nothing.
            if (fileToView.exists()) {
                // The authority must match a provider declared by the app, and the read-permission
                // flag lets the viewer open the content Uri.
                Uri contentUri = FileProvider.getUriForFile(
                        context,
                        "com.zenrotor.osm.fileprovider",
                        fileToView
                );
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "video/*");
                context.startActivity(intent);
            }
        }
    }
}
