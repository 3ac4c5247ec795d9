/*
 * Click listener that only dismisses the dialog it was given; UpdateDialogShower attaches it to
 * the upgrade dialog's cancel button.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
