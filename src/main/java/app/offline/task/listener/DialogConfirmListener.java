/*
 * Closes a bottom picker dialog and hands the picker's current value to an item-click listener as
 * the clicked position.
 */
package app.offline.task.listener;

import android.view.View;
import android.widget.AdapterView;

import com.shawnlin.numberpicker.NumberPicker;

import app.dialog.BottomDialog;

public final class DialogConfirmListener implements View.OnClickListener {
    public final BottomDialog dialog;
    public final AdapterView.OnItemClickListener itemListener;
    public final NumberPicker picker;

    public DialogConfirmListener(BottomDialog dialog, AdapterView.OnItemClickListener itemListener, NumberPicker picker) {
        this.dialog = dialog;
        this.itemListener = itemListener;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is delivered unless the dialog is currently showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            if (itemListener != null) {
                // Parent and view are passed as null and id as 0, so the receiver may rely only on
                // the position; picker must be non-null whenever itemListener is set.
                itemListener.onItemClick(null, null, picker.getValue(), 0L);
            }
        }
    }
}
