/*
 * Applies a fault level picked from a list. The clicked position indexes the activity's
 * faultLevelOptions: the option's text goes to the label, and its value is written to the current
 * record, which is saved at once.
 */
package app.offline.task.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zenrotor.osm.offline.task.RepairReportActivity;

public final class RepairReportItemClickListener2 implements AdapterView.OnItemClickListener {

    public final RepairReportActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RepairReportActivity activity = this.activity;
        activity.faultLevelView.setText(activity.faultLevelOptions.get(position).text);
        // The list rows must be in the same order as faultLevelOptions, or a different level is
        // stored than the one shown.
        activity.currentRecord.problemRank = activity.faultLevelOptions.get(position).value;
        activity.problemItemDao.update(activity.currentRecord);
    }

    public RepairReportItemClickListener2(RepairReportActivity activity) {
        super();
        this.activity = activity;
    }
}
