/*
 * Passes a ConfirmDialog's confirm-button press to the listener, skipping presses that
 * ClickThrottle flags as repeats.
 */
package app.dialog;

import android.view.View;

import app.util.ClickThrottle;

public final class ConfirmClickListener implements View.OnClickListener{

    public final ConfirmDialog.ConfirmListener callback;

    public ConfirmClickListener(ConfirmDialog.ConfirmListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the cancel path, nothing is dismissed here; the dialog stays open unless the
        // listener closes it.
        if (!ClickThrottle.isRepeatClick() && callback != null) {
            callback.onConfirm();
        }
    }
}
