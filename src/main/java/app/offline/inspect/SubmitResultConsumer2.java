/*
 * Handles the server's reply to an offline ticket submit. On label 200 it renames problem records
 * by the returned id pairs. It then either marks tickets submitFail for the failed ids the reply
 * lists, or, when no failures come back, uploads the pending files of each tagged problem, sign
 * and task record. Next it clears every ticket of this login and kind that is not submitFail and
 * refreshes the list. Any other label shows result.key as a toast. The loading dialog is dismissed
 * only when the activity's pendingCount is below one.
 */
package app.offline.inspect;

import android.app.Dialog;
import android.text.TextUtils;

import com.zenrotor.osm.App;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.db.TicketBeanDao;
import com.zenrotor.osm.offline.OfflineInspectionActivity;

import app.model.EquipmentTaskEntity;
import app.model.FilePath;
import app.model.FilePathRecord;
import app.model.GenericRecord;
import app.model.NamePair;
import app.model.QueryResult;
import app.model.SignRecord;
import app.model.StandardItemRecord;
import app.model.StandardRecord;
import app.model.TaskDetail;
import app.model.TicketEntity;

import app.common.util.AppUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Iterator;
import java.util.List;

public final class SubmitResultConsumer2 implements Consumer {
    public final OfflineInspectionActivity activity;
    /**
     * These are the tickets that failed ids are matched against. Each element is cast to
     * TicketEntity, so the list must hold only those.
     */
    public final List items;

    @Override
    public final void accept(Object o) {
        OfflineInspectionActivity activity = this.activity;
        List items = this.items;
        GenericRecord result = (GenericRecord) o;
        // endRequest is called once for this reply, before any beginRequest for the uploads
        // started below.
        activity.endRequest();
        // Only the exact label string 200 counts as success. A null label goes to the else branch
        // and shows result.key.
        if ("200".equals(result.label)) {
            try {
                // A null value skips all per-record work, but the ticket cleanup below still runs.
                Object data = result.value;
                if (data != null) {
                    QueryResult queryResult = (QueryResult) data;
                    // Each pair maps an existing problem key (value) to a new id (name). The
                    // record is loaded by value, given the new id, and its preProblemId gets the
                    // prefix old so the upload step can recover it; for example, P1 becomes oldP1.
                    // Any exception, such as a pair with no stored record, stops the remaining
                    // renames but not the later steps.
                    try {
                        List<NamePair> renamedProblems = queryResult.items;
                        if (renamedProblems != null && renamedProblems.size() > 0) {
                            for (NamePair pair : queryResult.items) {
                                FilePathRecord problem = (FilePathRecord) activity.problemItemDao.load(pair.value);
                                problem.id = pair.name;
                                problem.preProblemId = "old" + problem.preProblemId;
                                activity.problemItemDao.update(problem);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<QueryResult.Section> failures = queryResult.sections;
                    // When the reply lists failure sections, tickets are only marked and no file
                    // is uploaded for this reply. The upload branch runs only when sections is
                    // null or empty.
                    if (failures != null && failures.size() > 0) {
                        for (QueryResult.Section failure : queryResult.sections) {
                            // For the submitItems section, each id is searched through every
                            // ticket, task object, task detail, standard item and related record.
                            // A ticket is updated once per matching record, so several matches
                            // write it several times.
                            if ("submitItems".equals(failure.heading)) {
                                // failed ids refer to standard records
                                for (String id : failure.lines) {
                                    for (TicketEntity ticket : (List<TicketEntity>) items) {
                                        Iterator<EquipmentTaskEntity> iterator = ticket.getTaskObjects().iterator();
                                        while (iterator.hasNext()) {
                                            for (TaskDetail task : iterator.next().getItems()) {
                                                Iterator<StandardItemRecord> standards = task.getStandards().iterator();
                                                while (standards.hasNext()) {
                                                    for (StandardRecord record : standards.next().getRelatedItems()) {
                                                        if (id.equals(record.taskSubmitId)) {
                                                            ticket.ticketStateName = "submitFail";
                                                            ticket.ticketStateLabel = "提交失败";
                                                            activity.ticketDao.update(ticket);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // This skips the task-id matching below, so submitItems ids are
                                // never compared with task ids.
                                continue;
                            }
                            // other failed ids refer to tasks
                            for (String id : failure.lines) {
                                // For any other heading, each id is compared with TaskDetail.id
                                // across all tickets, and a match marks the whole ticket
                                // submitFail. Example: lines [t7] marks ticket A if one of its
                                // task objects holds a TaskDetail with id t7.
                                for (TicketEntity ticket : (List<TicketEntity>) items) {
                                    Iterator<EquipmentTaskEntity> iterator = ticket.getTaskObjects().iterator();
                                    while (iterator.hasNext()) {
                                        for (TaskDetail task : iterator.next().getItems()) {
                                            if (id.equals(task.id)) {
                                                ticket.ticketStateName = "submitFail";
                                                ticket.ticketStateLabel = "提交失败";
                                                activity.ticketDao.update(ticket);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Each tag is a record key that is looked up in three stores: problems,
                        // signs and task details. Every store that holds the key contributes its
                        // pending files.
                        List<String> tags = queryResult.tags;
                        if (tags != null && tags.size() > 0) {
                            for (String tag : queryResult.tags) {
                                FilePathRecord problem = (FilePathRecord) activity.problemItemDao.load(tag);
                                if (problem != null) {
                                    String problemId = problem.id;
                                    // For a renamed problem the file query uses the stripped name
                                    // instead of id, and the record is saved back without
                                    // the prefix.
                                    if (!TextUtils.isEmpty(problem.preProblemId) && problem.preProblemId.startsWith("old")) {
                                        // Example: preProblemId oldP1 gives problemId P1, and the
                                        // record is saved with preProblemId P1. replace removes
                                        // every occurrence of old, not only the leading one.
                                        problemId = problem.preProblemId.replace("old", "");
                                        problem.preProblemId = problemId;
                                        activity.problemItemDao.update(problem);
                                    }
                                    QueryBuilder fileQuery = activity.filePathDao.queryBuilder();
                                    fileQuery.where(FilePathDao.Properties.ProblemId.eq(problemId));
                                    List<FilePath> files = fileQuery.build().list();
                                    files.size();
                                    if (files.size() > 0) {
                                        for (FilePath file : files) {
                                            // Only files that have a local path but no remote URL
                                            // are sent. beginRequest is counted before each
                                            // upload. The upload is keyed by id even when
                                            // the files were found by the stripped name.
                                            if (TextUtils.isEmpty(file.url) && !TextUtils.isEmpty(file.path)) {
                                                activity.beginRequest();
                                                activity.uploadAttachment(problem.id, file.path, "projectProblemAdd", "equipmentProblem",
                                                        "拍照报修");
                                            }
                                        }
                                    }
                                }
                                // A photoSign uploads its single photo path, with no beginRequest
                                // before it. An unusualSign uploads each sign file that has no url
                                // and calls beginRequest for each one. Any other signKind uploads
                                // nothing.
                                SignRecord sign = (SignRecord) activity.signInfoDao.load(tag);
                                if (sign != null) {
                                    if ("photoSign".equals(sign.signKind)) {
                                        // The scene code is looked up by the title view's current
                                        // text, so it depends on what the screen title shows when
                                        // the reply arrives.
                                        activity.uploadAttachment(sign.taskId, sign.photoSignFilePath, "osm_project_work_scene_plan_instance_task_sign",
                                                activity.sceneCodes.get(activity.titleView.getText().toString()), "拍照签到");
                                    } else if ("unusualSign".equals(sign.signKind)) {
                                        List<FilePath> signFiles = sign.getSignFiles();
                                        if (signFiles != null && signFiles.size() > 0) {
                                            for (FilePath file : signFiles) {
                                                if (TextUtils.isEmpty(file.url)) {
                                                    activity.beginRequest();
                                                    activity.uploadAttachment(sign.taskId, file.path, "osm_project_work_scene_plan_instance_task_sign",
                                                            activity.sceneCodes.get(activity.titleView.getText().toString()),
                                                            "异常签到");
                                                }
                                            }
                                        }
                                    }
                                }
                                // For task details, each related record of each standard uploads
                                // every file without a url through uploadAttachmentForm. The
                                // upload is keyed by the record's taskSubmitId and tagged with the
                                // standard's taskStandardItemId.
                                TaskDetail task = (TaskDetail) activity.equipmentTaskDao.load(tag);
                                if (task != null) {
                                    for (StandardItemRecord standard : task.getStandards()) {
                                        for (StandardRecord record : standard.getRelatedItems()) {
                                            List<FilePath> recordFiles = record.getItems();
                                            if (recordFiles != null && recordFiles.size() > 0) {
                                                for (FilePath file : recordFiles) {
                                                    if (TextUtils.isEmpty(file.url)) {
                                                        activity.beginRequest();
                                                        activity.uploadAttachmentForm(record.taskSubmitId, file.path, "plan_instance_standard_task_submit",
                                                                activity.sceneCodes.get(activity.titleView.getText().toString()), "", standard.taskStandardItemId);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // deleteFilesOnServer is called once per tag, after that tag's
                                // uploads have been issued.
                                activity.deleteFilesOnServer();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception anywhere above is dropped here, and the ticket cleanup still runs.
                e.getMessage();
            }
            // The query selects tickets of the current login and ticket kind whose state name is
            // not submitFail and passes each one to clearFinishedTask, so tickets marked above
            // stay stored. Rows whose state name is null do not match the SQL <> test, so they are
            // kept too.
            QueryBuilder ticketQuery = activity.ticketDao.queryBuilder();
            ticketQuery.where(TicketBeanDao.Properties.LoginId.eq(App.currentUser.loginId),
                    TicketBeanDao.Properties.TicketKindCode.eq(activity.ticketKindCode),
                    new WhereCondition.PropertyCondition(TicketBeanDao.Properties.TicketStateName, "<>?", "submitFail"));
            for (TicketEntity ticket : (List<TicketEntity>) ticketQuery.build().list()) {
                activity.clearFinishedTask(ticket);
            }
            activity.refreshTaskList();
        } else {
            // On a non-200 label only the toast is shown, and no ticket is marked or cleared.
            AppUtils.showToast(activity.context, result.key);
        }
        // This check runs on both branches. While pendingCount is one or more, the dialog is left
        // showing.
        if (activity.pendingCount < 1) {
            Dialog dialog = activity.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
    }

    public SubmitResultConsumer2(OfflineInspectionActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }
}
