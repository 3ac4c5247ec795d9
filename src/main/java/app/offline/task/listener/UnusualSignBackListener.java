/*
 * Closes the abnormal sign-in screen when its back button is clicked. A click that ClickThrottle
 * reports as a repeat of the back button id is ignored, so a double tap does not finish twice.
 */
package app.offline.task.listener;

import android.app.Activity;
import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.task.UnusualSignActivity;

import app.util.ClickThrottle;

public final class UnusualSignBackListener implements View.OnClickListener {

    public final UnusualSignActivity activity;

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;
        if (!ClickThrottle.isRepeatClickOf(R.id.iv_title_back)) {
            activity.finish();
        }
    }

    public UnusualSignBackListener(UnusualSignActivity activity) {
        super();
        this.activity = activity;
    }
}
