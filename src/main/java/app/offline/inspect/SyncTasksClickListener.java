/*
 * Handles the sync-tasks tap by checking for unsubmitted offline data before syncing. Under the
 * offline repair title it looks for pending submit records of the current user; if any exist it
 * shows a confirm dialog wired to SyncCallback with those records, otherwise it syncs at once.
 * Under other titles it scans the user's non-upcoming tickets of the activity's kind for leftover
 * local data and either shows a confirm dialog backed by SimpleSyncCallback or syncs. pendingCount
 * is reset to zero before either path.
 */
package app.offline.inspect;

import org.greenrobot.greendao.query.QueryBuilder;

import android.view.View;

import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.db.DelFileDao;
import com.zenrotor.osm.db.DelProblemItemDao;
import com.zenrotor.osm.db.FinishTaskDao;
import com.zenrotor.osm.db.ProblemItemDao;
import com.zenrotor.osm.db.ProblemSubmitDao;
import com.zenrotor.osm.db.SignInfoDao;
import com.zenrotor.osm.db.SubmitItemDao;
import com.zenrotor.osm.db.TicketBeanDao;
import com.zenrotor.osm.offline.OfflineInspectionActivity;

import app.dialog.ConfirmDialog;
import app.model.FileGroupRecord;
import app.model.TicketEntity;
import app.util.ClickThrottle;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public final class SyncTasksClickListener implements View.OnClickListener {

    public final OfflineInspectionActivity activity;

    public SyncTasksClickListener(OfflineInspectionActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View src) {
        OfflineInspectionActivity activity = this.activity;

            if (!ClickThrottle.isRepeatClickOf(R.id.tv_sync_tasks)) {
                // Reset on every accepted tap, before either branch can start a request.
                activity.pendingCount = 0;

                // The branch is chosen by the title text, which must equal the offline repair
                // label exactly for the repair path.
                if ("离线维修".equals(activity.titleView.getText().toString())) {
                    final ProblemSubmitDao problemSubmits = activity.problemSubmitDao;
                    final QueryBuilder fb = problemSubmits.queryBuilder();
                    fb.where(ProblemSubmitDao.Properties.LoginId.eq(App.currentUser.loginId));
                    final List<FileGroupRecord> pendingItems = fb.build().list();

                    if (pendingItems.size() > 0) {
                        pendingItems.size();
                        // 存在待提交的离线维修数据，提示先提交
                        activity.taskObserver = new ConfirmDialog(activity.context,
                                "提示", "存在未提交离线数据，请先进行提交。如需舍弃离线数据，请点击同步",
                                "提交", "同步", new SyncCallback(activity, pendingItems));
                        // The dialog is stored in activity.taskObserver before it is shown, and
                        // SyncCallback receives the same pendingItems list queried here.
                        activity.taskObserver.show();
                    } else {
                        activity.syncOfflineTasks();
                    }
                } else {
                    final TicketBeanDao tickets = activity.ticketDao;
                    final QueryBuilder fb = tickets.queryBuilder();
                    // 状态不为 upcoming
                    fb.where(TicketBeanDao.Properties.LoginId.eq(App.currentUser.loginId),
                            TicketBeanDao.Properties.TicketKindCode.eq(activity.ticketKindCode),
                            new WhereCondition.PropertyCondition(TicketBeanDao.Properties.TicketStateName, "<>?", "upcoming"));

                    // The raw "<>?" condition excludes tickets whose state name is "upcoming";
                    // under SQL rules a ticket with a null state name also fails <> and is left
                    // out.
                    final List<TicketEntity> unfinishedList = fb.build().list();
                    boolean hasUnsubmitted = false;
                    if (unfinishedList.size() > 0) {
                        for (TicketEntity ti : unfinishedList) {
                            // A ticket that has a finish-task record skips the checks below and
                            // counts as unsubmitted at once; without one it counts only if some
                            // local table holds data for it.
                            if (activity.finishTaskDao.queryBuilder().where(FinishTaskDao.Properties.TicketId.eq(ti.ticketId)).build().list().isEmpty()) {
                                // 没有完成记录，检查是否存在未提交数据
                                final SignInfoDao signInfos = activity.signInfoDao;
                                final QueryBuilder fs = signInfos.queryBuilder();
                                fs.where(SignInfoDao.Properties.TicketId.eq(ti.ticketId));

                                // 签到信息
                                if (fs.build().list().size() <= 0) {
                                    // 盘点信息
                                    final SubmitItemDao submitItems = activity.submitItemDao;
                                    final QueryBuilder fc = submitItems.queryBuilder();
                                    fc.where(SubmitItemDao.Properties.TicketId.eq(ti.ticketId));

                                    if (fc.build().list().size() <= 0) {
                                        // 待提交的问题
                                        final ProblemItemDao problemItems = activity.problemItemDao;
                                        final QueryBuilder fp = problemItems.queryBuilder();
                                        fp.where(ProblemItemDao.Properties.TicketId.eq(ti.ticketId));

                                        if (fp.build().list().size() <= 0) {
                                            // 待删除的问题
                                            final DelProblemItemDao delProblemItems = activity.delProblemItemDao;
                                            final QueryBuilder fd = delProblemItems.queryBuilder();
                                            fd.where(DelProblemItemDao.Properties.TicketId.eq(ti.ticketId));

                                            if (fd.build().list().size() <= 0) {
                                                // 待删除的附件
                                                final DelFileDao delFileItems = activity.delFileDao;
                                                final QueryBuilder fe = delFileItems.queryBuilder();
                                                // Delete-file rows are matched by login id and
                                                // App.currentTicketKindCode, not by ticket, so a
                                                // single such row flags the first ticket that
                                                // reaches this check.
                                                fe.where(DelFileDao.Properties.LoginId.eq(App.currentUser.loginId),
                                                        DelFileDao.Properties.TicketKindCode.eq(App.currentTicketKindCode));

                                                // Trace: a ticket with no finish record and no
                                                // sign-in, inventory, pending-problem,
                                                // deleted-problem or delete-file rows reaches
                                                // continue; a single row in any of these falls
                                                // through to the flag.
                                                if (fe.build().list().size() <= 0) {
                                                    // 无未提交数据
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The scan stops at the first ticket with leftover data, since one is
                            // enough to prompt.
                            hasUnsubmitted = true;
                            break;
                        }
                    }

                    // As in the repair branch, a new dialog is built on every tap.
                    if (hasUnsubmitted) {
                        (activity.taskLoader = new ConfirmDialog(activity.context,
                                "提示", "存在未提交离线数据，请先进行提交。如需舍弃离线数据，请点击同步",
                                "提交", "同步", new SimpleSyncCallback(activity))).show();
                    } else {
                        // Reached when no ticket had leftover data, including when the query
                        // returned none; the prompt path stores its dialog in activity.taskLoader,
                        // and its SimpleSyncCallback gets only the activity.
                        activity.syncOfflineTasks();
                    }
                }
            }

    }
}
