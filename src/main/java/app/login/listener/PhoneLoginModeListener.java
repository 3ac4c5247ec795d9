/*
 * Switches the login form of LoginActivity to phone-and-code mode, reversing
 * LoginEmailModeListener. The code field and send-code text appear, the password field is hidden
 * and cleared, and the user id is limited to 11 characters.
 */
package app.login.listener;

import android.text.InputFilter;
import android.view.View;

import com.zenrotor.osm.login.LoginActivity;

public final class PhoneLoginModeListener implements View.OnClickListener {
    public final LoginActivity activity;

    public PhoneLoginModeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        activity.codeEdit.setVisibility(0);
        activity.passwordEdit.setVisibility(8);
        activity.passwordEdit.setText("");
        activity.userIdEdit.setHint("请输入手机号");
        activity.userIdEdit.setInputType(3);
        activity.sendCodeText.setVisibility(0);
        activity.showPasswordIcon.setVisibility(8);
        // 4 is INVISIBLE, so these texts keep their space, while 8 is GONE and takes the password
        // icon and register layout out of the layout.
        activity.loginCodeText.setVisibility(4);
        activity.forgetPasswordText.setVisibility(4);
        activity.loginByAppText.setVisibility(0);
        activity.registerLayout.setVisibility(8);
        activity.userIdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }
}
