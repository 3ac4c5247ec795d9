/*
 * Closes the given bottom dialog on a click, and does nothing when the dialog is null or already
 * hidden, so repeated clicks cause no error.
 */
package app.offline.task.listener;

import android.app.Dialog;
import android.view.View;

import app.dialog.BottomDialog;

public final class DialogDismissListener2 implements View.OnClickListener {

    public final BottomDialog dialog;

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public DialogDismissListener2(BottomDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
