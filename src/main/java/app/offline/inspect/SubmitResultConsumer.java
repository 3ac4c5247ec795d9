/*
 * Handles the parsed result of an offline-repair submission for OfflineInspectionActivity. On a
 * "200" label it first marks the ticket and pending record of each failed problem id as failed.
 * Then, for every pending item given at construction, it uploads attachments that have no fileId,
 * removes the ticket's list row and stored data unless the ticket failed, and drops the pending
 * record unless it is flagged. Afterwards it clears every non-failed ticket of the current user
 * and ticket kind from storage and from the list. The loading dialog closes only when pendingCount
 * is zero.
 */
package app.offline.inspect;

import org.greenrobot.greendao.query.QueryBuilder;

import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import com.zenrotor.osm.App;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.db.TicketBeanDao;
import com.zenrotor.osm.offline.OfflineInspectionActivity;

import app.common.util.AppUtils;
import app.model.FileGroupRecord;
import app.model.FilePath;
import app.model.FileRecord;
import app.model.GenericRecord;
import app.model.StringListHolder;
import app.model.TicketEntity;

import java.util.List;
import java.util.ListIterator;

public final class SubmitResultConsumer implements Consumer {

    public final OfflineInspectionActivity activity;
    /**
     * The pending records this consumer walks after a successful result; the list is used as given
     * and is not re-queried here.
     */
    public final List<FileGroupRecord> pendingItems;

    public SubmitResultConsumer(OfflineInspectionActivity activity, List<FileGroupRecord> pendingItems) {
        this.activity = activity;
        this.pendingItems = pendingItems;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object o) {
        OfflineInspectionActivity activity = this.activity;
        List<FileGroupRecord> pendingItems = this.pendingItems;
        GenericRecord rcd = (GenericRecord) o;

            // endRequest runs before either branch, so both pendingCount checks at the end are
            // made after it.
            activity.endRequest();

            if ("200".equals(rcd.label)) {
                // 提交失败项
                if (rcd.value != null) {
                    // rcd.value must be a StringListHolder, the shape FailProblemIdsParser
                    // produces, and its values are the ids of problems that failed to submit.
                    final List<String> problemIds = ((StringListHolder) rcd.value).values;

                    if (problemIds != null) {
                        for (String problemId : problemIds) {

                            // Each failed id must exist in problemDetailDao, and its ticketId in
                            // ticketDao, because both loaded objects are dereferenced without a
                            // null check.
                            final FileRecord problemItem = (FileRecord) activity.problemDetailDao.load(problemId);
                            final TicketEntity ticketItem = (TicketEntity) activity.ticketDao.load(problemItem.ticketId);

                            // 标记为提交失败
                            ticketItem.ticketStateName = "submitFail";
                            ticketItem.ticketStateLabel = "提交失败";
                            activity.ticketDao.update(ticketItem);

                            // 标记为保留在待提交中
                            final FileGroupRecord pi = (FileGroupRecord) activity.problemSubmitDao.load(problemId);
                            pi.isSubmitFail = true;
                            activity.problemSubmitDao.update(pi);

                        }
                    }
                }

                // 上传新的附件

                for (FileGroupRecord pi : pendingItems) {
                    // 附件
                    final FilePathDao attachmentDao = activity.filePathDao;
                    final QueryBuilder fb = attachmentDao.queryBuilder();
                    fb.where(FilePathDao.Properties.ProblemId4Repair.eq(pi.problemId));
                    final List<FilePath> attachments = fb.build().list();

                    final FileRecord problemItem = (FileRecord) activity.problemDetailDao.load(pi.problemId);
                    // The ticket is reloaded after the failure loop has written to ticketDao, so a
                    // ticket marked there reads submitFail here and keeps its row and stored data.
                    final TicketEntity ticketItem = (TicketEntity) activity.ticketDao.load(problemItem.ticketId);

                    final String ticketKindCode = ticketItem.ticketKindCode;

                    if (attachments.size() > 0) {
                        for (FilePath afitem : attachments) {
                            // Only attachments whose fileId is empty are sent; each calls
                            // beginRequest before uploadAttachment, and kind
                            // "osmProjectProblem_repair4inside" uses model "repair4insideComple"
                            // with type "repair4inside", any other kind "projectProblemComple"
                            // with "equipmentProblem".
                            if (TextUtils.isEmpty(afitem.fileId)) {
                                activity.beginRequest();
                                final String modelDefId = "osmProjectProblem_repair4inside".equals(ticketItem.ticketKindCode) ? "repair4insideComple" : "projectProblemComple";
                                final String fileType = "osmProjectProblem_repair4inside".equals(ticketItem.ticketKindCode) ? "repair4inside" : "equipmentProblem";
                                final String fileName = "维修信息";
                                activity.uploadAttachment(pi.problemId, afitem.path,
                                        modelDefId, fileType, fileName);
                            }
                        }
                    }

                    // 删除列表数据
                    for (int i = 0; i < activity.taskAdapter.getData().size(); i++) {
                        final TicketEntity ticketItem2 = activity.taskAdapter.getItem(i);
                        // Rows with this ticket's id are removed by index unless the ticket was
                        // marked submitFail.
                        if (ticketItem.ticketId.equals(ticketItem2.ticketId)
                                && !"submitFail".equals(ticketItem.ticketStateName)) {
                            activity.taskAdapter.removeAt(i);
                        }
                    }

                    if (!"submitFail".equals(ticketItem.ticketStateName)) {
                        // 删除旧数据库数据
                        activity.clearFinishedTask(ticketItem);
                    }

                    // 从待提交中移除
                    if (!pi.isSubmitFail) {
                        // Records flagged isSubmitFail are left in problemSubmitDao; all others
                        // are deleted.
                        activity.problemSubmitDao.delete(pi);
                    }
                }

                // 删除完成的数据
                final TicketBeanDao ticketDao = activity.ticketDao;
                // This sweep re-queries every ticket of the logged-in user for the activity's
                // ticketKindCode, so tickets outside pendingItems that are not submitFail are also
                // cleared and their rows dropped.
                final QueryBuilder fb = ticketDao.queryBuilder();
                fb.where(TicketBeanDao.Properties.LoginId.eq(App.currentUser.loginId),
                        TicketBeanDao.Properties.TicketKindCode.eq(activity.ticketKindCode));
                final List<TicketEntity> finishedList = fb.build().list();

                // 后面的尝试删除
                for (TicketEntity tItem : finishedList) {
                    if (!"submitFail".equals(tItem.ticketStateName)) {
                        activity.clearFinishedTask(tItem);

                        final ListIterator<TicketEntity> iterator = activity.taskAdapter.getData().listIterator();
                        while (iterator.hasNext()) {
                            final TicketEntity ticketItem = iterator.next();
                            if (ticketItem.ticketId.equals(tItem.ticketId)) {
                                iterator.remove();
                            }
                        }

                        // Rows were removed straight from the adapter's data list through its
                        // iterator, so the adapter is told to redraw afterwards.
                        activity.taskAdapter.notifyDataSetChanged();
                    }
                }

                // If pendingCount is not zero the dialog stays and no success toast appears here;
                // the toast also needs the dialog to still be showing.
                if (activity.pendingCount == 0) {
                    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();

                        AppUtils.showToast(activity.context, "提交成功");
                    }
                }
            } else {
                // 提示
                AppUtils.showToast(activity.context, "提交失败");

                // On a non-200 label nothing is removed from storage or from the list; the dialog
                // closes only if pendingCount is zero.
                if (activity.pendingCount == 0) {
                    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }
                }
            }

    }
}
