/*
 * Listens for value changes on a NumberPicker on the repair report screen and keeps references to
 * the activity and the picker; its callback changes no state.
 */
package app.offline.task.listener;

import com.shawnlin.numberpicker.NumberPicker;
import com.zenrotor.osm.offline.task.RepairReportActivity;

public final class RepairReportPickerListener implements NumberPicker.OnValueChangeListener {
    public final RepairReportActivity activity;
    public final NumberPicker picker;

    public RepairReportPickerListener(RepairReportActivity activity, NumberPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }
}
