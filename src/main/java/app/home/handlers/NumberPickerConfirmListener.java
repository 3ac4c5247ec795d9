/*
 * Confirm button of a bottom dialog holding a NumberPicker: it closes the dialog and forwards the
 * picked number to an item-click listener, so a listener that indexes by position receives the
 * value as that position.
 */
package app.home.handlers;

import android.view.View;
import android.widget.AdapterView;

import app.dialog.BottomDialog;

import com.shawnlin.numberpicker.NumberPicker;

public final class NumberPickerConfirmListener implements View.OnClickListener {
    public final BottomDialog dialog;
    public final AdapterView.OnItemClickListener itemClickListener;
    public final NumberPicker numberPicker;

    public NumberPickerConfirmListener(BottomDialog bottomDialog, AdapterView.OnItemClickListener onItemClickListener, NumberPicker numberPicker) {
        this.dialog = bottomDialog;
        this.itemClickListener = onItemClickListener;
        this.numberPicker = numberPicker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Nothing happens unless the dialog is showing, so a click after dismissal reports
        // nothing; with a null listener the click only closes the dialog.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            if (this.itemClickListener != null) {
                // Report the picked value as the clicked position
                this.itemClickListener.onItemClick(null, null, this.numberPicker.getValue(), 0L);
            }
        }
    }
}
