/*
 * Receives image compression results for the item the activity has marked as pending, and records
 * the compressed image in the local database. onStart shows the activity's progress dialog, and
 * onSuccess and onError both close it. On success the path is stored as a FilePath for the pending
 * item, and a TaskFileRecord is written from that item's standard record. The task and ticket then
 * move to the processing state, the source media Uri is deleted and the activity reloads through
 * initData. Every DAO, id and flag used here lives on the activity, so pendingItemId has to be set
 * before compression starts.
 */
package app.offline.task.listener;

import android.util.Log;

import com.zenrotor.osm.App;
import com.zenrotor.osm.offline.task.JalsaVikInfoActivity;

import app.model.FilePath;
import app.model.StandardRecord;
import app.model.TaskDetail;
import app.model.TaskFileRecord;
import app.model.TicketEntity;
import app.util.MediaUtils;

import java.io.File;
import top.zibin.luban.OnCompressListener;

/**
 * Handles image compression results for a JalsaVik standard item.
 */
public class JalsaVikCompressListener implements OnCompressListener {
    /**
     * Source of the DAOs, the dialog, the pending item id and the expansion map that this listener
     * reads and writes.
     */
    public final JalsaVikInfoActivity activity;

    public JalsaVikCompressListener(JalsaVikInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // progressDialog must already exist when compression begins, because this call has no null
        // check while the closing paths do.
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(final File file) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (file != null && file.exists()) {
            String path = file.getAbsolutePath();
            // The standard record supplies the submit id, equipment id, result name and input text
            // that are copied into both records below.
            StandardRecord record = activity.standardItemDao.load(activity.pendingItemId);

            FilePath filePathRecord = new FilePath();
            filePathRecord.taskId = record.taskSubmitId;
            filePathRecord.standardItemId = activity.pendingItemId;
            filePathRecord.path = path;
            activity.filePathDao.insert(filePathRecord);

            TaskFileRecord taskFileRecord = new TaskFileRecord();
            taskFileRecord.ticketId = App.token;
            taskFileRecord.taskId = record.equipmentId;
            taskFileRecord.submitId = record.taskSubmitId;
            taskFileRecord.taskSubmitExecuteResult = record.taskSubmitExecuteResultName;
            taskFileRecord.inputValue = record.inputText;
            activity.submitItemDao.insertOrReplace(taskFileRecord);

            // The pending item is flagged in fileExpandedMap before initData reloads the screen.
            activity.fileExpandedMap.put(activity.pendingItemId, true);

            TaskDetail detail = activity.equipmentTaskDao.load(activity.equipmentId);
            // The ticket is changed only when the task detail exists, and both take the name
            // "processing" with the label "进行中".
            if (null != detail) {
                detail.taskStateName = "processing";
                detail.taskStateLabel = "进行中";
                activity.equipmentTaskDao.update(detail);

                TicketEntity ticketEntity = activity.ticketDao
                        .load(App.token);
                if (ticketEntity != null) {

                    ticketEntity.ticketStateName = "processing";
                    ticketEntity.ticketStateLabel = "进行中";
                    activity.ticketDao.update(ticketEntity);
                }
            }

            // The compressed copy is kept at path, so the original capture Uri is removed, and
            // initData then reloads from the updated tables.
            MediaUtils.deleteMediaUri(activity, activity.mediaUri);

            activity.initData();
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failure only logs and closes the dialog, and nothing is written to the database.
        Log.i("JalsaVikInfoActivity", "onError: 鲁班压缩出错：" + e.getMessage());
        e.printStackTrace();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
