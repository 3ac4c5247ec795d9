/*
 * Validates the repair-info form and, if the form passes, saves the repair record and closes the
 * screen.
 */
package app.offline.task.listener;

import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.task.RepairInfoActivity;

import app.util.ClickThrottle;
import app.common.util.AppUtils;

/**
 * 保存维修情况提交
 */
public final class RepairInfoSubmitClick implements View.OnClickListener {
    public final RepairInfoActivity activity;

    public RepairInfoSubmitClick(RepairInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RepairInfoActivity act = activity;
        if (ClickThrottle.isRepeatClickOf(R.id.tv_btn_submit)) {
            return;
        }

        // The checks run in order and only the first failure is shown as a toast: state first,
        // then description, then attachments.
        boolean willFocus = false;
        String faultName = act.tvAfterRepairStatus.getText().toString();
        String faultDesc = act.etRepairDesc.getText().toString();
        int annexSize = act.photoAdapter.getData().size();
        int annexSize2 = act.videoAdapter.getData().size();

        if (TextUtils.isEmpty(faultName)) {
            AppUtils.showToast(act.activity,"请选择维修后的状态");
        } else if (TextUtils.isEmpty(faultDesc)) {
            AppUtils.showToast(act.activity,"请输入维修描述");
        } else if ((annexSize < 2) && annexSize2 < 2) {
            AppUtils.showToast(act.activity,"维修情况未上传照片");
        } else {
            willFocus = true;
        }

        if (willFocus) {
            act.saveRepairRecord();

            act.finish();
        }
    }
}
