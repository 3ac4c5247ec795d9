/*
 * Closes the edit-info screen when its back control is clicked, but ignores the click when
 * ClickThrottle reports it as a repeat of the same back-button id.
 */
package app.home.handlers;

import android.view.View;

import app.util.ClickThrottle;

import com.zenrotor.osm.R;
import com.zenrotor.osm.home.EditInfoActivity;

public final class BackClickListener implements View.OnClickListener {
    public final EditInfoActivity activity;

    public BackClickListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!ClickThrottle.isRepeatClickOf(R.id.iv_title_back)) {
            this.activity.finish();
        }
    }
}
