/*
 * Closes JobGroupActivity when its title back button is clicked. Clicks that ClickThrottle reports
 * as repeats for that id are dropped.
 */
package app.offline.dept.adapter;

import android.app.Activity;
import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.dept.JobGroupActivity;

import app.util.ClickThrottle;

import java.util.Objects;

public final class JobGroupBackClickListener implements View.OnClickListener {
    public JobGroupBackClickListener(JobGroupActivity jobGroupActivity) {
        this.activity = jobGroupActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        if (!ClickThrottle.isRepeatClickOf(R.id.iv_title_back)) {
            // No result is set here, so the caller gets the default canceled result.
            activity.finish();
        }
    }

    public final JobGroupActivity activity;
}
