/*
 * Handles item clicks on the video list: tapping an empty slot checks permissions and captures
 * with code 1, while taps on filled slots are ignored.
 */
package app.offline.task.listener;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.offline.task.UnusualSignActivity;

public final class UnusualSignAddListener implements OnItemClickListener {
    public final UnusualSignActivity activity;

    public UnusualSignAddListener(UnusualSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (TextUtils.isEmpty(activity.videoAdapter.getData().get(position))) {
            activity.checkPermissionAndCapture(1);
        }
    }
}
