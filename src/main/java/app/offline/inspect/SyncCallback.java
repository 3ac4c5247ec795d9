/*
 * Answers a ConfirmDialog for OfflineInspectionActivity. Confirming closes taskObserver if it is
 * shown and submits the offline tasks. Cancelling discards local work instead. Each problem-submit
 * record in items is deleted, with its files removed from disk and from filePathDao. Then every
 * ticket of the current login and kind loses its facts, file record, file paths and file commands.
 * Finally the task list is emptied and syncOfflineTasks runs.
 */
package app.offline.inspect;

import com.zenrotor.osm.App;
import com.zenrotor.osm.db.TicketBeanDao;
import com.zenrotor.osm.offline.OfflineInspectionActivity;

import app.dialog.ConfirmDialog;
import app.model.Facts;
import app.model.FileCmd;
import app.model.FileGroupRecord;
import app.model.FilePath;
import app.model.FileRecord;
import app.model.TicketEntity;

import app.util.MediaUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Iterator;
import java.util.List;

public class SyncCallback implements ConfirmDialog.ConfirmListener {

    public final OfflineInspectionActivity activity;
    public final List items;

    public SyncCallback(OfflineInspectionActivity offlineInspectionActivity, List list) {
        this.activity = offlineInspectionActivity;
        this.items = list;
    }

    @Override
    public void onConfirm() {
        if (activity.taskObserver.isShowing()) {
            activity.taskObserver.dismiss();
        }
        activity.submitOfflineTasks();
    }

    @Override
    public void onCancel() {
        // Each element of items is cast to FileGroupRecord. Files are deleted from disk before
        // their rows, and the group row is deleted even when it has no files.
        for (FileGroupRecord fileGroupRecord : (List<FileGroupRecord>) this.items) {
            if (fileGroupRecord.getFiles() != null && fileGroupRecord.getFiles().size() > 0) {
                Iterator it = fileGroupRecord.getFiles().iterator();
                while (it.hasNext()) {
                    FilePath filePath = (FilePath) it.next();
                    MediaUtils.deleteFile(filePath.path);
                    this.activity.filePathDao.delete(filePath);
                }
            }
            this.activity.problemSubmitDao.delete(fileGroupRecord);
        }
        // The ticket rows themselves are not deleted here, only the records attached to them.
        QueryBuilder queryBuilder = this.activity.ticketDao.queryBuilder();
        queryBuilder.where(TicketBeanDao.Properties.LoginId.eq(App.currentUser.loginId), TicketBeanDao.Properties.TicketKindCode.eq(this.activity.ticketKindCode));
        List tickets = queryBuilder.build().list();
        if (tickets.size() > 0) {
            Iterator it2 = tickets.iterator();
            while (it2.hasNext()) {
                TicketEntity ticketEntity = (TicketEntity) it2.next();
                for (Facts facts : ticketEntity.getFacts()) {
                    this.activity.factsDao.delete(facts);
                }
                FileRecord fileRecord = ticketEntity.getFileRecord();
                // Every ticket must have a file record at this point. Its row is deleted first,
                // and its paths and commands are then read from the object already in memory.
                this.activity.problemDetailDao.delete(fileRecord);
                for (FilePath filePath2 : fileRecord.getFilePaths()) {
                    this.activity.filePathDao.delete(filePath2);
                }
                for (FileCmd fileCmd : fileRecord.getFileCmds()) {
                    this.activity.fileCmdDao.delete(fileCmd);
                }
            }
        }
        this.activity.taskAdapter.getData().clear();
        this.activity.taskAdapter.notifyDataSetChanged();
        this.activity.syncOfflineTasks();
    }
}
