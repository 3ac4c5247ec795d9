/*
 * Handles the sync tap: with no stored Authorization preference it opens the login screen;
 * otherwise it syncs offline tasks unless ClickThrottle reports a repeat tap on the sync view.
 */
package app.offline.inspect;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.login.LoginActivity;
import com.zenrotor.osm.offline.OfflineInspectionActivity;

import app.util.ClickThrottle;

public final class SyncClickListener implements View.OnClickListener {

    public final OfflineInspectionActivity activity;

    public SyncClickListener(OfflineInspectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View src) {
        OfflineInspectionActivity activity = this.activity;

            // The login check comes before the throttle, so taps made while logged out open login
            // and are never passed to the throttle.
            if (TextUtils.isEmpty(App.appManager.getPrefs().getString("Authorization", ""))) {
                // 未登录
                activity.startActivity(new Intent(activity.context, LoginActivity.class));
            } else if (!ClickThrottle.isRepeatClickOf(R.id.tv_sync)) {
                activity.syncOfflineTasks();
            }

    }
}
