package app.offline.task.listener;

import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.offline.task.UnusualSignActivity;

public final class UnusualSignAddListener implements f.d.a.a.a.d.b {
    public final UnusualSignActivity activity;

    public UnusualSignAddListener(UnusualSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(f.d.a.a.a.b adapter, View view, int position) {
        // Only the empty slot of the video list reacts, starting capture with request code 1.
        // Existing videos ignore taps.
        if (TextUtils.isEmpty(activity.videoAdapter.a_5.get(position))) {
            activity.checkPermissionAndCapture(1);
        }
    }
}
