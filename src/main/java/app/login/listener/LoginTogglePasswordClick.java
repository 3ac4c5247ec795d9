/*
 * Shows or hides the login password on each click. The activity's agreementChecked field serves as
 * the visibility flag here: false means masked and true means plain text.
 */
package app.login.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.login.LoginActivity;

public final class LoginTogglePasswordClick implements View.OnClickListener { public final LoginActivity activity;
	@Override public final void onClick(View v) {
		LoginActivity activity = this.activity;
								// Each branch sets the transformation method, updates the eye icon
								// and flips the flag, so consecutive clicks alternate between
								// plain and masked text.
								if (!activity.agreementChecked) {
									
									/*가시성*/
									activity.passwordEdit.setTransformationMethod(
											HideReturnsTransformationMethod.getInstance());
									String pwd = activity.passwordEdit.getText().toString();
									// The cursor is placed after the last character, for example
									// at index 6 for a six-character password.
									activity.passwordEdit.setSelection(pwd.length());
									
									activity.showPasswordIcon.setImageResource(R.drawable.icon_login_can_look);
									activity.agreementChecked = true;
								} else {
									
									/*불가시성*/
									activity.passwordEdit.setTransformationMethod(
											PasswordTransformationMethod.getInstance());
									String pwd = activity.passwordEdit.getText().toString();
									activity.passwordEdit.setSelection(pwd.length());
									activity.showPasswordIcon.setImageResource(R.drawable.icon_login_look);
									activity.agreementChecked = false;
								}
		}
	public LoginTogglePasswordClick(LoginActivity activity) { this.activity = activity; }
}
