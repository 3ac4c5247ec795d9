/*
 * Deletes a photo from the repair-report list on any child click of its item. Each FilePath row
 * with that path is removed along with the file. A row carrying a fileId also queues a DelFile
 * record, marks the current problem record saved with the typed remark, and moves the task and
 * ticket to processing. The adapter entry is then removed and the media slots are refreshed.
 */
package app.offline.task.listener;

import org.greenrobot.greendao.query.QueryBuilder;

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

        // The view id is not checked, so every child view of an item acts as delete, while the
        // video list's listener separates delete from play by id.
        String path = act.photoAdapter.getData().get(position);
        FilePathDao filePathDao = act.filePathDao;

        QueryBuilder queryBuilder = filePathDao.queryBuilder();
        queryBuilder.where(FilePathDao.Properties.Path.eq(path));
        // With no matching row the file stays on disk, but the adapter entry is still removed.
        List<FilePath> list = (ArrayList<FilePath>) queryBuilder.build().list();

        for (FilePath filePath : list) {

            if (!TextUtils.isEmpty(filePath.fileId)) {
                DelFile delFile = new DelFile();
                // fileId must parse as a long, or parseLong throws before the row is deleted.
                delFile.id = Long.parseLong(filePath.fileId);
                delFile.ticketKindCode = App.currentTicketKindCode;
                delFile.ticketId = App.token;
                delFile.loginId = App.currentUser.loginId;
                delFile.localPath = filePath.path;
                act.delFileDao.insertOrReplace(delFile);

                if (act.problemItemDao == null) {
                    // problemItemDao is created from the app's DaoSession on first use.
                    act.problemItemDao = this.app.getDaoSession().problemItemDao;
                }
                FilePathRecord currentRecord = act.currentRecord;
                currentRecord.isSave = true;
                // The remark is read from the field as it stands now, so text not yet saved in
                // faultDescEdit is stored along with the deletion.
                currentRecord.remark = act.faultDescEdit.getText().toString();
                act.problemItemDao.update(act.currentRecord);

                TaskDetail equipmentTask = act.ticket;
                equipmentTask.taskStateLabel = "进行中";
                equipmentTask.taskStateName = "processing";
                act.equipmentTaskDao.update(equipmentTask);

                TicketEntity ticketEntity = act.ticketDao.load(App.token);
                ticketEntity.ticketStateLabel = "进行中";
                ticketEntity.ticketStateName = "processing";
                act.ticketDao.update(ticketEntity);
            }
            act.filePathDao.delete(filePath);

            // This call runs inside the loop, once for each matching row.
            MediaUtils.deleteFile(path);
        }

        act.photoAdapter.getData().remove(position);
        act.refreshMediaSlots();
    }
}
