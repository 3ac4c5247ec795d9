/*
 * Stores consent in the private "file" preferences, closes the dialog and replaces the privacy
 * screen with the introduction screen, in that order. A single shared instance serves every dialog
 * because it reads the activity from the clicked view's context rather than holding one.
 */
package app;

import android.content.Intent;
import android.view.View;

import com.zenrotor.osm.PrivacyActivity;
import com.zenrotor.osm.IntroductoryActivity;

/**
 * Agree button of the privacy dialog: stores "AGREE" and goes on to the guide
 * (IntroductoryActivity). One shared
 * instance; the activity is the context the dialog view was inflated with.
 */
public final class AgreeClickListener implements View.OnClickListener {
    public static final AgreeClickListener INSTANCE = new AgreeClickListener();

    @Override
    public void onClick(View v) {
        // The cast works only while the button's view was inflated with a PrivacyActivity context;
        // any other context throws ClassCastException.
        PrivacyActivity activity = (PrivacyActivity) v.getContext();
        activity.getSharedPreferences("file", PrivacyActivity.MODE_PRIVATE).edit().putBoolean("AGREE", true).apply();
        // The dialog is dismissed before finish() so its window does not outlive the activity that
        // owns it.
        activity.dialog.dismiss();
        Intent intent = new Intent(activity, IntroductoryActivity.class);
        intent.putExtra("payload", (String) null);
        activity.startActivity(intent);
        activity.finish();
    }
}
