/*
 * Toggles the login screen's agreement checkmark. The icon view's tag serves as the checked flag:
 * a null tag means unchecked, and any non-null tag means checked.
 */
package app.login.listener;

import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.login.LoginActivity;

public final class LoginAgreementToggleClick implements View.OnClickListener { public final LoginActivity activity;
	@Override public final void onClick(View v) {
		LoginActivity activity = this.activity;
											
											// The tag and the image change together so the drawn
											// icon always matches the flag read back through
											// getTag().
											if (activity.agreeCheckIcon.getTag() == null) {
												
												activity.agreeCheckIcon.setTag("1");
												activity.agreeCheckIcon.setImageResource(
														R.drawable.icon_register_selected);
												
											} else {
												
												activity.agreeCheckIcon.setTag(null);
												activity.agreeCheckIcon.setImageResource(
														R.drawable.icon_register_unselected);
											}
	}
	public LoginAgreementToggleClick(LoginActivity activity) { this.activity = activity; }
}
