/*
 * Click handler that dismisses the given dialog first and then calls startHomeApplet on the
 * fragment. The dialog is therefore gone before the launch begins.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

public final class DismissAndRunListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final Dialog errorDialog;

    public DismissAndRunListener(HomeFragment fragment, Dialog errorDialog) {
        this.fragment = fragment;
        this.errorDialog = errorDialog;
    }

    @Override
    public void onClick(View v) {
        errorDialog.dismiss();
        fragment.startHomeApplet();
    }
}
