/*
 * Click handler on the registration screen that opens the service agreement page in
 * WebViewActivity, passing the page address under the urlStr extra. It ignores taps that
 * ClickThrottle reports as repeats, so a double tap does not open the page twice.
 */
package app.login.listener;

import android.content.Intent;
import android.view.View;

import app.util.ClickThrottle;
import com.zenrotor.osm.WebViewActivity;
import com.zenrotor.osm.login.RegisterActivity;

import java.util.Objects;

public final class RegisterAgreementClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterAgreementClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        RegisterActivity registerActivity = this.activity;
        Objects.requireNonNull(registerActivity);
        if (!ClickThrottle.isRepeatClick()) {
            Intent intent = new Intent(registerActivity, WebViewActivity.class);
            intent.putExtra("urlStr", "https://www.service-host.example/public/osm-mina/serviceagreement.html");
            registerActivity.startActivity(intent);
        }
    }
}
