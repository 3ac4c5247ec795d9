/*
 * Opens the privacy agreement page from LoginActivity by starting WebViewActivity with the page
 * address in the urlStr extra. Clicks that ClickThrottle.isRepeatClick() flags as repeats are
 * ignored, so such a tap starts nothing.
 */
package app.login.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenrotor.osm.WebViewActivity;
import com.zenrotor.osm.login.LoginActivity;

import app.util.ClickThrottle;

import java.util.Objects;

public final class OpenPrivacyAgreementListener implements View.OnClickListener {
    public final LoginActivity activity;

    public OpenPrivacyAgreementListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        if (!ClickThrottle.isRepeatClick()) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("urlStr", "https://www.service.example/public/osm-mina/privacyagreement.html");
            activity.startActivity(intent);
        }
    }
}
