/*
 * Click handler that opens RegisterActivity from the login screen. It has no ClickThrottle check,
 * so every tap calls startActivity again.
 */
package app.login.listener;

import android.content.Intent;
import android.view.View;

import com.zenrotor.osm.login.LoginActivity;
import com.zenrotor.osm.login.RegisterActivity;

import java.util.Objects;

public final class LoginToRegisterClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginToRegisterClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        Objects.requireNonNull(loginActivity);
        loginActivity.startActivity(new Intent(loginActivity, RegisterActivity.class));
    }
}
