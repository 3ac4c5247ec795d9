/*
 * Dismisses a bottom dialog only while it is showing; a null dialog or one that is already hidden
 * makes the click do nothing.
 */
package app.offline.task.listener;

import android.view.View;

import app.dialog.BottomDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final BottomDialog dialog;

    public DialogDismissListener(BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
