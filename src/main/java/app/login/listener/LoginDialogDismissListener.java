/*
 * Ties the login activity to a dialog: however that dialog gets dismissed, the activity is
 * finished too.
 */
package app.login.listener;

import android.content.DialogInterface;

import com.zenrotor.osm.login.LoginActivity;

public final class LoginDialogDismissListener implements DialogInterface.OnDismissListener { public final LoginActivity activity;
	@Override public final void onDismiss(DialogInterface dialogInterface) {
	/*dialog关闭*/
			activity.finish();
		}
	public LoginDialogDismissListener(LoginActivity activity) { this.activity = activity; }
}
