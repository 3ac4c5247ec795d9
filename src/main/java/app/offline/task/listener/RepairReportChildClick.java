package app.offline.task.listener;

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

/**
 * Handles child clicks in the repair report video list: delete or play.
 */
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

        if (view.getId() == R.id.iv_img_del) {

            // The position indexes the same list that is trimmed after the rows are handled.
            String path = act.videoAdapter.getData().get(position);

            FilePathDao filePathDao = act.filePathDao;

            j.b.b.i.f_2 queryBuilder = new j.b.b.i.f_2(filePathDao);
            queryBuilder.b(FilePathDao.Properties.Path.a(path));
            List<FilePath> list = (ArrayList<FilePath>) queryBuilder.a().b();

            // The file on disk is only deleted inside this loop. When no row matches the path,
            // only the list entry is removed.
            for (FilePath filePath : list) {

                // Only rows that carry a server fileId queue a DelFile. fileId must be numeric, or
                // Long.parseLong throws.
                if (!TextUtils.isEmpty(filePath.fileId)) {
                    DelFile delFile = new DelFile();
                    delFile.fileId = Long.parseLong(filePath.fileId);
                    delFile.sessionId = App.sessionId;
                    delFile.token = App.token;
                    delFile.userId = App.currentUser.userId;
                    delFile.path = filePath.path;
                    act.delFileDao.o(delFile);

                    // Falls back to the session's DAO when the activity has none yet.
                    if (act.problemItemDao == null) {
                        act.problemItemDao = this.app.getDaoSession().problemItemDao;
                    }
                    FilePathRecord currentRecord = act.currentRecord;
                    // The report is re-saved with the current description text so the edit is not
                    // lost.
                    currentRecord.enabled = true;
                    currentRecord.description = act.faultDescEdit.getText().toString();
                    act.problemItemDao.x(act.currentRecord);

                    TaskDetail equipmentTask = act.ticket;
                    equipmentTask.statusText = "进行中";
                    equipmentTask.status = "processing";
                    act.equipmentTaskDao.x(equipmentTask);

                    // Expects a ticket to exist for App.token; it is used without a null check.
                    TicketEntity ticketEntity = act.ticketDao.p(App.token);
                    ticketEntity.statusText = "进行中";
                    ticketEntity.status = "processing";
                    act.ticketDao.x(ticketEntity);
                }
                act.filePathDao.f(filePath);

                MediaUtils.deleteFile(path);
            }

            // The list entry is removed only after the database and file work, then the slots are
            // refreshed.
            act.videoAdapter.getData().remove(position);
            act.refreshMediaSlots();

        } else if (view.getId() == R.id.iv_screen) {
            String path = act.videoAdapter.getData().get(position);
            Context context = adapter.getContext();
            File fileToView = new File(path);
            // A missing file does nothing.
            if (fileToView.exists()) {
                // The authority must match the FileProvider declared for the app, or getUriForFile
                // throws.
                Uri contentUri = FileProvider.getUriForFile(
                        context,
                        "com.zenrotor.osm.fileprovider",
                        fileToView
                );
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Without this grant the viewer app cannot read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "video/*");
                context.startActivity(intent);
            }
        }
    }
}
