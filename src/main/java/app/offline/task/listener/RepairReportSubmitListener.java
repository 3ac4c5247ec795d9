/*
 * Checks the repair report form and saves it only when every check passes. The checks run in a
 * fixed order and stop at the first failure with one toast, and the photo/video check comes last.
 * On success the current record is marked saved with the description as its remark. The task
 * detail and the ticket loaded by App.token are both set to processing. The record is written
 * again with insertOrReplace, then the activity closes and posts a ValueHolder event on the
 * default EventBus.
 */
package app.offline.task.listener;

import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.App;
import com.zenrotor.osm.offline.task.RepairReportActivity;

import org.greenrobot.eventbus.EventBus;

import app.model.TaskDetail;
import app.model.TicketEntity;
import app.model.ValueHolder;
import app.common.util.AppUtils;

public final class RepairReportSubmitListener implements View.OnClickListener {

    public final RepairReportActivity activity;

    public final App app;

    @Override
    public final void onClick(View v) {
        RepairReportActivity activity = this.activity;
        App app = this.app;
        String department = activity.departmentView.getText().toString();
        String jobGroup = activity.responsibleJobGroupView.getText().toString();
        String person = activity.responsiblePersonView.getText().toString();
        String finishTime = activity.finishTimeView.getText().toString();
        String faultLevel = activity.faultLevelView.getText().toString();
        String state = activity.stateView.getText().toString();
        String faultDesc = activity.faultDescEdit.getText().toString();
        boolean valid = false;
        if (TextUtils.isEmpty(department)) {
            AppUtils.showToast(activity.activity, "请选择责任部门");
        } else if (TextUtils.isEmpty(jobGroup)) {
            AppUtils.showToast(activity.activity, "请选择责任岗位");
        } else if (TextUtils.isEmpty(person)) {
            AppUtils.showToast(activity.activity, "请选择责任人");
        } else if (TextUtils.isEmpty(finishTime)) {
            AppUtils.showToast(activity.activity, "请选择维修截止时间");
        } else if (TextUtils.isEmpty(faultLevel)) {
            AppUtils.showToast(activity.activity, "请选择故障等级");
        } else if (TextUtils.isEmpty(state)) {
            AppUtils.showToast(activity.activity, "请选择设备状态");
        } else if (TextUtils.isEmpty(faultDesc)) {
            AppUtils.showToast(activity.activity, "请输入故障描述");
        } else if (activity.photoAdapter.getData().size() < 2 && activity.videoAdapter.getData().size() < 2) {
            AppUtils.showToast(activity.activity, "故障情况未上传照片");
        } else {
            valid = true;
        }
        if (valid) {
            // The DAO is taken from the app's session if the activity has not set it yet, so the
            // updates below always have one to use.
            if (activity.problemItemDao == null) {
                activity.problemItemDao = app.getDaoSession().problemItemDao;
            }
            activity.currentRecord.isSave = true;
            activity.currentRecord.remark = activity.faultDescEdit.getText().toString();
            activity.problemItemDao.update(activity.currentRecord);
            //更新ticket detail stateCode
            TaskDetail detail = activity.ticket;
            detail.taskStateLabel = "进行中";
            detail.taskStateName = "processing";
            activity.equipmentTaskDao.update(detail);
            //更新ticket stateCode
            TicketEntity ticket1 = (TicketEntity) activity.ticketDao.load(App.token);
            ticket1.ticketStateLabel = "进行中";
            ticket1.ticketStateName = "processing";
            activity.ticketDao.update(ticket1);
            //新建problem 清单
            activity.problemItemDao.insertOrReplace(activity.currentRecord);
            AppUtils.showToast(activity.activity, "保存成功");
            activity.finish();
            EventBus.getDefault().post(new ValueHolder("设备回调"));
        }
    }

    public RepairReportSubmitListener(RepairReportActivity activity, App app) {
        super();
        this.activity = activity;
        this.app = app;
    }
}
