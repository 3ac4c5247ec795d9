/*
 * Applies a chosen device state: position indexes stateOptions, and the option's text is shown
 * while its value is stored on currentRecord and persisted.
 */
package app.offline.task.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zenrotor.osm.offline.task.RepairReportActivity;

public final class RepairReportItemClickListener implements AdapterView.OnItemClickListener {
    public final RepairReportActivity activity;

    public RepairReportItemClickListener(RepairReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Parent and view are never read, so callers such as DialogConfirmListener may pass null;
        // position must fall within stateOptions.
        activity.stateView.setText(activity.stateOptions.get(position).text);
        activity.currentRecord.deviceStatus = activity.stateOptions.get(position).value;
        activity.problemItemDao.update(activity.currentRecord);
    }
}
