/*
 * Finishes the info activity unless ClickThrottle reports the tap as a repeat; it uses the general
 * isRepeatClick check rather than the per-view isRepeatClickOf one.
 */
package app.offline.task.listener;

import android.view.View;

import com.zenrotor.osm.offline.task.JalsaVikInfoActivity;

import app.util.ClickThrottle;

public final class JalsaVikCloseListener implements View.OnClickListener {
    public final JalsaVikInfoActivity activity;

    public JalsaVikCloseListener(JalsaVikInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!ClickThrottle.isRepeatClick()) {
            activity.finish();
        }
    }
}
