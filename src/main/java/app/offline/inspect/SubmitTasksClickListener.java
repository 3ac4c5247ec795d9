/*
 * Starts submitting offline tasks from the submit view, ignoring taps that ClickThrottle reports
 * as repeats for that view id.
 */
package app.offline.inspect;

import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.OfflineInspectionActivity;

import app.util.ClickThrottle;

public final class SubmitTasksClickListener implements View.OnClickListener {

    public final OfflineInspectionActivity activity;

    public SubmitTasksClickListener(OfflineInspectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View src) {
        OfflineInspectionActivity activity = this.activity;

            // The throttle key is the submit view id, so the src view passed in is not consulted.
            if (!ClickThrottle.isRepeatClickOf(R.id.tv_submit_tasks)) {
                activity.submitOfflineTasks();
            }

    }
}
