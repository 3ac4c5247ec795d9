/*
 * Applies a parsed sync result to OfflineInspectionActivity. The loading dialog is dismissed
 * first, whatever the label. On "200" the returned tickets are reloaded from the local database,
 * passed to updateTaskStatus and shown in the list. "203" reports a login timeout, and any other
 * label shows a failure toast with the record's key.
 */
package app.offline.inspect;

import io.reactivex.functions.Consumer;

import android.view.View;

import com.zenrotor.osm.offline.OfflineInspectionActivity;

import app.common.util.AppUtils;
import app.model.GenericRecord;
import app.model.TicketEntity;

import java.util.ArrayList;
import java.util.List;

public final class SyncResultConsumer implements Consumer {

    public final OfflineInspectionActivity activity;

    public SyncResultConsumer(OfflineInspectionActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object o) {
        OfflineInspectionActivity activity = this.activity;
        GenericRecord rcd = (GenericRecord) o;

            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }

            if ("200".equals(rcd.label)) {
                // On success rcd.value must be a List of TicketEntity; a null value yields an
                // empty list and the no-new-data toast.
                List<TicketEntity> resultList = (List<TicketEntity>) rcd.value;
                final List<TicketEntity> ticketList = new ArrayList<>();

                if (resultList != null) {
                    // Only each ticketId from the response is used; the entity shown is the copy
                    // stored in ticketDao.
                    for (TicketEntity ticketItem : resultList) {
                        // 从本地数据库重新读取工单
                        ticketList.add(activity.ticketDao.load(ticketItem.ticketId));
                    }
                }

                activity.updateTaskStatus(ticketList);

                activity.taskAdapter.setList(ticketList);

                activity.taskAdapter.getLoadMoreModule().loadMoreComplete();

                if (activity.buttonLine != null && activity.taskAdapter != null) {
                    // The button bar is shown only while the list has rows.
                    activity.buttonLine.setVisibility(activity.taskAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
                }

                if (activity.taskAdapter.getData().size() == 0) {
                    AppUtils.showToast(activity.context, "暂无新数据");
                } else {
                    AppUtils.showToast(activity.context, "同步完成");
                }
            } else if ("203".equals(rcd.label)) {
                AppUtils.showToast(activity.context, "用户登陆超时，请重新登陆");
            } else {
                AppUtils.showToast(activity.context, "同步失败" + rcd.key);
            }

    }
}
