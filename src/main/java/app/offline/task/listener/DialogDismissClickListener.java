/*
 * Click handler that closes the given bottom dialog, but only when that dialog is non-null and
 * currently showing; otherwise the click does nothing.
 */
package app.offline.task.listener;

import android.view.View;

import app.dialog.BottomDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final BottomDialog dialog;

    public DialogDismissClickListener(BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
