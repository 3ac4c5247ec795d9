/*
 * Replaces the description field's text with a fixed preset phrase, ignoring taps that
 * ClickThrottle treats as repeats of tv_fast_btn2.
 */
package app.offline.task.listener;

import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.task.UnusualSignActivity;

import app.util.ClickThrottle;

public final class UnusualSignClickListener implements View.OnClickListener {
    public final UnusualSignActivity activity;

    public UnusualSignClickListener(UnusualSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!ClickThrottle.isRepeatClickOf(R.id.tv_fast_btn2)) {
            activity.descEdit.setText("停机待修");
        }
    }
}
