/*
 * Click listener that closes the given bottom dialog only while it is showing, so a tap on a
 * hidden dialog does nothing.
 */
package app.home.handlers;

import android.app.Dialog;
import android.view.View;

import app.dialog.BottomDialog;

import com.zenrotor.osm.home.EditUserInfoActivity;

public final class DialogDismissListener implements View.OnClickListener {
  public final BottomDialog dialog;

  public DialogDismissListener(BottomDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    Dialog self = dialog;
    int requestCodeCamera = EditUserInfoActivity.REQUEST_CODE_CAMERA;
    // The null check lets a listener built without a dialog ignore clicks.
    if (self != null && self.isShowing()) {
      self.dismiss();
    }
  }
}
