/*
 * Flips password visibility on the register screen. The activity's agreementChecked field is
 * inverted first, and the new value then drives the log line, the transformation method and the
 * eye icon, so all three follow the same state on every click.
 */
package app.login.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.login.RegisterActivity;

public final class RegisterTogglePasswordClick implements View.OnClickListener { public final RegisterActivity activity;
	@Override public final void onClick(View v) {
		RegisterActivity activity = this.activity;
										// Inverting the flag before it is read means the rest of
										// the method acts on the new state. For example, false
										// becomes true and the password is shown.
										activity.agreementChecked = !activity.agreementChecked;
                                        
                                        // Logs the new state, visible or not visible, under the
                                        // RegisterActivity tag.
                                        Log.d("RegisterActivity", "密码:" + ( activity.agreementChecked ? "可见" : "不可见"));
                                        // A true flag selects HideReturnsTransformationMethod,
                                        // which shows plain text; a false flag selects
                                        // PasswordTransformationMethod, which masks each
                                        // character.
                                        activity.passwordEdit.setTransformationMethod(    activity.agreementChecked ?
                                        															HideReturnsTransformationMethod.getInstance()
                                                                                                                     :
                                                                                                                     PasswordTransformationMethod.getInstance());
                                        String pwd = activity.passwordEdit.getText().toString();
                                        // The cursor is placed after the last character, for
                                        // example at index 8 for an eight-character password.
                                        activity.passwordEdit.setSelection(pwd.length());
                                        // The visibility icons are set on the view named
                                        // clearPasswordIcon: the open-eye drawable when the
                                        // password is shown and the plain look drawable when it is
                                        // masked.
                                        activity.clearPasswordIcon.setImageResource(
                                        										activity.agreementChecked ? R.drawable.icon_login_can_look :
                                        																	R.drawable.icon_login_look);
                                }
	public RegisterTogglePasswordClick(RegisterActivity activity) { this.activity = activity; }
}
