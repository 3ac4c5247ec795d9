/*
 * Calls confirmSelection on JobGroupActivity when its confirm button is clicked, unless
 * ClickThrottle reports a repeat click on tv_btn_confirm.
 */
package app.offline.dept.adapter;

import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.dept.JobGroupActivity;

import app.util.ClickThrottle;

import java.util.Objects;

public final class JobGroupConfirmClickListener implements View.OnClickListener {
    public JobGroupConfirmClickListener(JobGroupActivity jobGroupActivity) {
        this.activity = jobGroupActivity;
    }

    @Override
    public final void onClick(View view) {
        JobGroupActivity jobGroupActivity = this.activity;
        // A null activity fails here with NullPointerException before the throttle check runs.
        Objects.requireNonNull(jobGroupActivity);
        if (!ClickThrottle.isRepeatClickOf(R.id.tv_btn_confirm)) {
            jobGroupActivity.confirmSelection();
        }
    }

    public final JobGroupActivity activity;
}
