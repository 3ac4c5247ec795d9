/*
 * Receives video compression results for the activity's pending item and records the output file.
 * The dialog shows on start and closes on success or failure, and progress is ignored. On success
 * it writes a FilePath and a TaskFileRecord from the item's standard record, flags the item in
 * fileExpandedMap and deletes the source media Uri. It then moves the task to the processing state
 * and reloads through initData. Unlike the image listener, it leaves the ticket entity's state
 * unchanged.
 */
package app.offline.task.listener;

import com.zenrotor.osm.App;
import com.zenrotor.osm.offline.task.JalsaVikInfoActivity;

import app.model.FilePath;
import app.model.StandardRecord;
import app.model.TaskDetail;
import app.model.TaskFileRecord;
import app.util.MediaUtils;

import java.io.File;
import com.vincent.videocompressor.VideoCompress;

/**
 * Handles a download for a JalsaVik standard item. The path is fixed at construction and is only
 * acted on once onSuccess finds the file on disk.
 */
public class JalsaVikDownloadCallback implements VideoCompress.CompressListener {

    public final JalsaVikInfoActivity activity;
    /**
     * The output path the compressor was given, checked again on success because this callback
     * receives no file.
     */
    public final String filePath;

    public JalsaVikDownloadCallback(JalsaVikInfoActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onStart() {
        if (activity.progressDialog != null)
            activity.progressDialog.show();
    }

    @Override
    public void onProgress(float speed) {

    }

    @Override
    public void onSuccess() {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();

        final File file1 = new File(filePath);
        // If the output is missing, nothing is recorded and the screen is not reloaded.
        if (file1.exists() ) {
            final String path = file1.getAbsolutePath();

            StandardRecord record = activity.standardItemDao.load(activity.pendingItemId);

            FilePath filePathRecord = new FilePath();
            filePathRecord.taskId = record.taskSubmitId;
            filePathRecord.standardItemId = activity.pendingItemId;
            filePathRecord.path = path;
            activity.filePathDao.insert(filePathRecord);
            activity.fileExpandedMap.put(activity.pendingItemId, true);


            TaskFileRecord taskFileRecord = new TaskFileRecord();
            taskFileRecord.ticketId = App.token;
            taskFileRecord.taskId = record.equipmentId;
            taskFileRecord.submitId = record.taskSubmitId;
            taskFileRecord.taskSubmitExecuteResult = record.taskSubmitExecuteResultName;
            taskFileRecord.inputValue = record.inputText;
            activity.submitItemDao.insertOrReplace(taskFileRecord);

            MediaUtils.deleteMediaUri(activity, activity.mediaUri);

            // A missing task detail only skips the state change, because the file records above
            // are already saved.
            TaskDetail detail = activity.equipmentTaskDao.load(activity.equipmentId);
            if (null != detail) {
                detail.taskStateName = "processing";
                detail.taskStateLabel = "进行中";
                activity.equipmentTaskDao.update(detail);
            }

            activity.initData();
        }
    }

    @Override
    public void onFail() {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
    }
}
