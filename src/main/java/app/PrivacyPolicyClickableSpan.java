/*
 * Tapping the linked text starts WebViewActivity with the privacy policy address in the "urlStr"
 * extra. The page opens on top, so PrivacyActivity and its dialog stay in place underneath.
 */
package app;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenrotor.osm.PrivacyActivity;
import com.zenrotor.osm.WebViewActivity;

/**
 * Link in the privacy dialog text: opens the page in WebViewActivity ("urlStr").
 */
public final class PrivacyPolicyClickableSpan extends ClickableSpan {
    public final PrivacyActivity activity;

    public PrivacyPolicyClickableSpan(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("urlStr", "https://www.portal.example/public/privacyagreement.html");
        activity.startActivity(intent);
    }
}
