/*
 * Click handler that finishes the repair info activity it was built with, closing that screen; the
 * clicked view is ignored.
 */
package app.offline.task.listener;

import android.view.View;

import com.zenrotor.osm.offline.task.RepairInfoActivity;

public final class RepairInfoCloseListener implements View.OnClickListener {
    public final RepairInfoActivity activity;

    public RepairInfoCloseListener(RepairInfoActivity repairInfoActivity) {
        this.activity = repairInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
