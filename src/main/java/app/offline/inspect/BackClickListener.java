/*
 * Closes the offline inspection screen when its title back view is tapped, unless ClickThrottle
 * reports the tap as a repeat click on that view id.
 */
package app.offline.inspect;

import android.app.Activity;
import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.OfflineInspectionActivity;

import app.util.ClickThrottle;

public final class BackClickListener implements View.OnClickListener {

    public final OfflineInspectionActivity activity;

    public BackClickListener(OfflineInspectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View src) {
        Activity activity = this.activity;

            // The throttle is keyed by the back view id, so the src view passed in is never
            // consulted.
            if (!ClickThrottle.isRepeatClickOf(R.id.iv_title_back)) {
                // 结束界面
                activity.finish();
            }

    }
}
