package app.offline.task.listener;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.App;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.offline.task.RepairReportActivity;

import app.model.DelFile;
import app.model.FilePath;
import app.model.FilePathRecord;
import app.model.TaskDetail;
import app.model.TicketEntity;
import app.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes a photo from the repair report list.
 */
public final class RepairReportItemClick implements OnItemChildClickListener {

    public final RepairReportActivity activity;
    public final App app;

    public RepairReportItemClick(RepairReportActivity activity, App app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        RepairReportActivity act = activity;

        // Rows are matched by path, so every row sharing this path is handled.
        String path = act.photoAdapter.getData().get(position);
        FilePathDao filePathDao = act.filePathDao;

        j.b.b.i.f_2 queryBuilder = new j.b.b.i.f_2(filePathDao);
        queryBuilder.b(FilePathDao.Properties.Path.a(path));
        List<FilePath> list = (ArrayList<FilePath>) queryBuilder.a().b();

        for (FilePath filePath : list) {

            // Only rows with a server fileId queue a DelFile; the id must parse as a long.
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
                // Re-saves the report with the description currently typed.
                FilePathRecord currentRecord = act.currentRecord;
                currentRecord.enabled = true;
                currentRecord.description = act.faultDescEdit.getText().toString();
                act.problemItemDao.x(act.currentRecord);

                TaskDetail equipmentTask = act.ticket;
                equipmentTask.statusText = "进行中";
                equipmentTask.status = "processing";
                act.equipmentTaskDao.x(equipmentTask);

                // Expects a ticket to exist for App.token; no null check is made.
                TicketEntity ticketEntity = act.ticketDao.p(App.token);
                ticketEntity.statusText = "进行中";
                ticketEntity.status = "processing";
                act.ticketDao.x(ticketEntity);
            }
            act.filePathDao.f(filePath);

            // The file is deleted only when at least one row matches. With no match, only the list
            // entry goes.
            MediaUtils.deleteFile(path);
        }

        // The entry is removed only after the database work, then the slots are redrawn.
        act.photoAdapter.getData().remove(position);
        act.refreshMediaSlots();
    }
}
