/*
 * Opens the repair-info bottom dialog when the after-repair state field is tapped.
 */
package app.offline.task.listener;

import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.task.RepairInfoActivity;

import app.util.ClickThrottle;

public final class RepairInfoDialogClick implements View.OnClickListener {

    public final RepairInfoActivity activity;

    public RepairInfoDialogClick(RepairInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RepairInfoActivity act = activity;
        // Throttling is keyed on the tv_after_repair_state id, so a repeat tap on that view
        // returns at once.
        if (ClickThrottle.isRepeatClickOf(R.id.tv_after_repair_state)) {
            return;
        }
        // The dialog is shown only when it exists and is not already visible, so an open dialog is
        // never shown a second time.
        if (act.bottomDialog != null && !act.bottomDialog.isShowing()) {
            act.bottomDialog.show();
        }
    }
}
