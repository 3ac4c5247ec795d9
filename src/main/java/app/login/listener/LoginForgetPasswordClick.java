/*
 * Opens the forgotten-password screen from the login activity with an explicit intent carrying no
 * extras; the login activity is not finished, so it stays underneath.
 */
package app.login.listener;

import android.content.Intent;
import android.view.View;

import com.zenrotor.osm.login.ForgetPwActivity;
import com.zenrotor.osm.login.LoginActivity;

public final class LoginForgetPasswordClick implements View.OnClickListener { public final LoginActivity activity;
	@Override public final void onClick(View v) {
		LoginActivity activity = this.activity;
		activity.startActivity(new Intent(activity, ForgetPwActivity.class));
		}
	public LoginForgetPasswordClick(LoginActivity activity) { this.activity = activity; }
}
