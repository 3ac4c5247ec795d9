/*
 * Click handler on the login screen that opens the service agreement page in WebViewActivity,
 * passing the page address under the urlStr extra. It ignores taps that ClickThrottle reports as
 * repeats, so a quick double tap does not open the page twice.
 */
package app.login.listener;

import android.content.Intent;
import android.view.View;

import app.util.ClickThrottle;
import com.zenrotor.osm.WebViewActivity;
import com.zenrotor.osm.login.LoginActivity;

import java.util.Objects;

public final class LoginAgreementClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginAgreementClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        Objects.requireNonNull(loginActivity);
        if (!ClickThrottle.isRepeatClick()) {
            Intent intent = new Intent(loginActivity, WebViewActivity.class);
            intent.putExtra("urlStr", "https://www.service-host.example/public/osm-mina/serviceagreement.html");
            loginActivity.startActivity(intent);
        }
    }
}
