/*
 * Closes the repair-report screen from its back control.
 */
package app.offline.task.listener;

import android.view.View;

import com.zenrotor.osm.offline.task.RepairReportActivity;

import app.util.ClickThrottle;

public final class RepairReportBackClick implements View.OnClickListener {

    public final RepairReportActivity activity;

    public RepairReportBackClick(RepairReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RepairReportActivity act = activity;
        // This throttle check takes no view id, unlike the id-keyed checks in the other listeners,
        // and a repeat click returns without finishing.
        if (ClickThrottle.isRepeatClick()) {
            return;
        }
        act.finish();
    }
}
