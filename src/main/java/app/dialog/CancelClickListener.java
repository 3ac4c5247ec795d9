/*
 * Closes a ConfirmDialog and reports a press of its cancel button to the listener.
 */
package app.dialog;

import android.view.View;

import app.util.ClickThrottle;

public final class CancelClickListener implements View.OnClickListener{

    public final ConfirmDialog dialog;
    public final ConfirmDialog.ConfirmListener callback;

    public CancelClickListener(ConfirmDialog dialog, ConfirmDialog.ConfirmListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Dismissal comes before the throttle check, so the dialog closes even when ClickThrottle
        // reports a repeat click or the callback is null.
        dialog.dismiss();
        if (!ClickThrottle.isRepeatClick() && callback != null) {
            callback.onCancel();
        }
    }
}
