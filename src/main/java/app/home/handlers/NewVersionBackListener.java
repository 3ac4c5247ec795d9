/*
 * Closes NewVersionActivity on a back click unless ClickThrottle reports the click as a repeat on
 * the back-button id, the same id the other title-bar back listeners use.
 */
package app.home.handlers;

import android.view.View;

import app.util.ClickThrottle;

import com.zenrotor.osm.R;
import com.zenrotor.osm.home.NewVersionActivity;

public final class NewVersionBackListener implements View.OnClickListener {
    public final NewVersionActivity activity;

    public NewVersionBackListener(NewVersionActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!ClickThrottle.isRepeatClickOf(R.id.iv_title_back)) {
            this.activity.finish();
        }
    }
}
