/*
 * Switches the login form of LoginActivity to password mode: the code field is hidden and cleared,
 * the password field and its eye icon appear, and the user id takes up to 30 characters. It also
 * clears agreementChecked, which PhoneLoginModeListener leaves unchanged.
 */
package app.login.listener;

import android.text.InputFilter;
import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.login.LoginActivity;

public final class LoginEmailModeListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginEmailModeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        // The visibility values are View constants: 0 is VISIBLE, 4 is INVISIBLE, which keeps the
        // view's layout space, and 8 is GONE.
        activity.codeEdit.setVisibility(8);
        activity.passwordEdit.setVisibility(0);
        activity.codeEdit.setText("");
        activity.userIdEdit.setInputType(32);
        activity.userIdEdit.setHint("请输入手机号/邮箱");
        activity.sendCodeText.setVisibility(8);
        activity.showPasswordIcon.setVisibility(0);
        activity.showPasswordIcon.setImageResource(R.drawable.icon_login_look);
        activity.loginCodeText.setVisibility(0);
        activity.forgetPasswordText.setVisibility(0);
        activity.loginByAppText.setVisibility(4);
        activity.agreementChecked = false;
        activity.registerLayout.setVisibility(0);
        activity.userIdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }
}
