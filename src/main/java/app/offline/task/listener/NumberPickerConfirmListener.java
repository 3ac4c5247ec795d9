/*
 * Confirm button for a number-picker bottom dialog: it closes the dialog and passes the picker's
 * current value to an item-click listener as the position argument.
 */
package app.offline.task.listener;

import android.view.View;
import android.widget.AdapterView;

import app.dialog.BottomDialog;
import com.shawnlin.numberpicker.NumberPicker;

public final class NumberPickerConfirmListener implements View.OnClickListener {
    public final BottomDialog dialog;
    public final AdapterView.OnItemClickListener listener;
    public final NumberPicker picker;

    public NumberPickerConfirmListener(BottomDialog bottomDialog, AdapterView.OnItemClickListener onItemClickListener, NumberPicker numberPicker) {
        this.dialog = bottomDialog;
        this.listener = onItemClickListener;
        this.picker = numberPicker;
    }

    @Override
    public final void onClick(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // The listener gets a null parent, a null view and id 0, so it must read only the
            // position; nothing is reported when the dialog was null or already closed.
            if (listener != null) listener.onItemClick(null, null, picker.getValue(), 0);
        }
    }
}
