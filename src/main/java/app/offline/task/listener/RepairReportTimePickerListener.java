/*
 * Confirms the repair time limit chosen in a bottom dialog with two pickers, one for the number
 * and one for the unit. It acts only while the dialog is showing. It then closes the dialog,
 * writes the number, unit label and unit code to the current record, and shows the result in the
 * finish-time view.
 */
package app.offline.task.listener;

import android.app.Dialog;
import android.view.View;

import com.shawnlin.numberpicker.NumberPicker;
import com.zenrotor.osm.offline.task.RepairReportActivity;

import app.dialog.BottomDialog;

public final class RepairReportTimePickerListener implements View.OnClickListener {

    public final RepairReportActivity activity;

    public final BottomDialog dialog;

    public final NumberPicker valuePicker;
    public final String[] units;
    public final NumberPicker unitPicker;

    @Override
    public final void onClick(View v) {
        RepairReportActivity activity = this.activity;
        Dialog dialog = this.dialog;
        NumberPicker valuePicker = this.valuePicker;
        String[] units = this.units;
        NumberPicker unitPicker = this.unitPicker;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // The number is stored as text.
            activity.currentRecord.rectificationTimeLimit = "" + valuePicker.getValue();
            activity.currentRecord.rectificationTimeLimitUnitLabel = units[unitPicker.getValue()];
            // The unit picker value indexes both units and this code table, so its range must stay
            // within 0 to 3, and units must follow the same order. Example: number 3 with unit
            // index 1 stores "3" and code "day", and shows "3" followed by units[1].
            String[] unitCodes = {"hour", "day", "month", "year"};
            activity.currentRecord.rectificationTimeLimitUnit = unitCodes[unitPicker.getValue()];
            activity.finishTimeView.setText(activity.currentRecord.rectificationTimeLimit + units[unitPicker.getValue()]);
        }
    }

    public RepairReportTimePickerListener(RepairReportActivity activity, BottomDialog dialog, NumberPicker valuePicker, String[] units, NumberPicker unitPicker) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.valuePicker = valuePicker;
        this.units = units;
        this.unitPicker = unitPicker;
    }
}
