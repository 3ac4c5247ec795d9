/*
 * Closes whichever dialog had a button clicked; the activity passed to the constructor is ignored
 * and never stored.
 */
package app.login.listener;

import android.content.DialogInterface;

import com.zenrotor.osm.login.LoginActivity;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
	public DismissDialogClickListener(LoginActivity activity) { }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
	}
}
