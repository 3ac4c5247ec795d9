package app.offline.inspect;

import android.view.View;

import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.db.DelFileDao;
import com.zenrotor.osm.db.DelProblemItemDao;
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
                // pendingCount restarts at 0 for this round.
                activity.pendingCount = 0;

                // The title text picks the mode. The offline repair screen checks the submit
                // table, and every other screen checks each ticket's local tables.
                if ("离线维修".equals(activity.titleView.getText().toString())) {
                    final ProblemSubmitDao problemSubmits = activity.problemSubmitDao;
                    final j.b.b.i.f_2 fb = new j.b.b.i.f_2<>(problemSubmits);
                    fb.b(ProblemSubmitDao.Properties.LoginId.a(App.currentUser.loginId));
                    final List<FileGroupRecord> pendingItems = fb.a().b();

                    if (pendingItems.size() > 0) {
                        pendingItems.size();
                        // 存在待提交的离线维修数据，提示先提交
                        if (activity.taskObserver == null) {
                            activity.taskObserver = new ConfirmDialog(activity.context,
                                    "提示", "存在未提交离线数据，请先进行提交。如需舍弃离线数据，请点击同步",
                                    "提交", "同步", new SyncCallback(activity, pendingItems));
                        }
                        activity.taskObserver.show();
                    } else {
                        activity.syncOfflineTasks();
                    }
                } else {
                    final TicketBeanDao tickets = activity.ticketDao;
                    // Tickets of this user and kind whose TicketStateName is not upcoming.
                    final j.b.b.i.f_2 fb = new j.b.b.i.f_2<>(tickets);
                    // 状态不为 upcoming
                    fb.b(TicketBeanDao.Properties.LoginId.a(App.currentUser.loginId),
                            TicketBeanDao.Properties.TicketKindCode.a(activity.ticketKindCode),
                            new j.b.b.i.h_2.b(TicketBeanDao.Properties.TicketStateName, "<>?", "upcoming"));

                    final List<TicketEntity> unfinishedList = fb.a().b();
                    boolean hasUnsubmitted = false;
                    if (unfinishedList.size() > 0) {
                        for (TicketEntity ti : unfinishedList) {
                            // A ticket with a finish record counts as unsubmitted at once. Without
                            // one, it counts only if any sign-in, inventory, pending problem,
                            // deleted problem or deleted file rows exist.
                            if (activity.finishTaskDao.p(ti.ticketId) == null) {
                                // 没有完成记录，检查是否存在未提交数据
                                final SignInfoDao signInfos = activity.signInfoDao;
                                final j.b.b.i.f_2 fs = new j.b.b.i.f_2<>(signInfos);
                                fs.b(SignInfoDao.Properties.TicketId.a(ti.ticketId));

                                // 签到信息
                                if (fs.a().b().size() <= 0) {
                                    // 盘点信息
                                    final SubmitItemDao submitItems = activity.submitItemDao;
                                    final j.b.b.i.f_2 fc = new j.b.b.i.f_2<>(submitItems);
                                    fc.b(SubmitItemDao.Properties.TicketId.a(ti.ticketId));

                                    if (fc.a().b().size() <= 0) {
                                        // 待提交的问题
                                        final ProblemItemDao problemItems = activity.problemItemDao;
                                        final j.b.b.i.f_2 fp = new j.b.b.i.f_2<>(problemItems);
                                        fp.b(ProblemItemDao.Properties.TicketId.a(ti.ticketId));

                                        if (fp.a().b().size() <= 0) {
                                            // 待删除的问题
                                            final DelProblemItemDao delProblemItems = activity.delProblemItemDao;
                                            final j.b.b.i.f_2 fd = new j.b.b.i.f_2<>(delProblemItems);
                                            fd.b(DelProblemItemDao.Properties.TicketId.a(ti.ticketId));

                                            if (fd.a().b().size() <= 0) {
                                                // 待删除的附件
                                                final DelFileDao delFileItems = activity.delFileDao;
                                                final j.b.b.i.f_2 fe = new j.b.b.i.f_2<>(delFileItems);
                                                // This query does not depend on ti, so it gives the
                                                // same result for every ticket checked.
                                                fe.b(DelFileDao.Properties.LoginId.a(App.currentUser.loginId),
                                                        DelFileDao.Properties.TicketKindCode.a(App.sessionId));

                                                if (fe.a().b().size() <= 0) {
                                                    // 无未提交数据
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The first unsubmitted ticket ends the scan.
                            hasUnsubmitted = true;
                            break;
                        }
                    }

                    // Unlike the repair branch, a new dialog is built on every tap.
                    if (hasUnsubmitted) {
                        (activity.taskLoader = new ConfirmDialog(activity.context,
                                "提示", "存在未提交离线数据，请先进行提交。如需舍弃离线数据，请点击同步",
                                "提交", "同步", new SimpleSyncCallback(activity))).show();
                    } else {
                        activity.syncOfflineTasks();
                    }
                }
            }

    }
}
