/*
 * Dismisses the dialog first, then finishes PrivacyActivity without touching preferences, so any
 * stored consent value stays as it was.
 */
package app;

import android.view.View;

import com.zenrotor.osm.PrivacyActivity;

/**
 * Disagree button of the privacy dialog: nothing is stored and the app is left.
 */
public final class DisagreeClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public DisagreeClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
