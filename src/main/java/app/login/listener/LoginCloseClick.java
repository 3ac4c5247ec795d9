/*
 * Closes the login screen by finishing the activity passed to the constructor.
 */
package app.login.listener;

import android.view.View;

import com.zenrotor.osm.login.LoginActivity;

public final class LoginCloseClick implements View.OnClickListener { public final LoginActivity activity;
	@Override public final void onClick(View v) {
			activity.finish();
		}
	public LoginCloseClick(LoginActivity activity) { this.activity = activity; }
}
