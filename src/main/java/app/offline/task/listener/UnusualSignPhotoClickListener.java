/*
 * Handles item clicks on the unusual-sign photo grid. An empty slot starts the permission check
 * and capture with code 0, and a filled slot opens the photo viewer on the non-empty paths.
 */
package app.offline.task.listener;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.PhotoViewActivity;
import com.zenrotor.osm.offline.task.UnusualSignActivity;

import java.util.ArrayList;
import java.util.List;

public final class UnusualSignPhotoClickListener implements OnItemClickListener {
    public final UnusualSignActivity activity;

    public UnusualSignPhotoClickListener(UnusualSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (TextUtils.isEmpty(activity.photoAdapter.getData().get(position))) {
            activity.checkPermissionAndCapture(0);
        } else {
            List<String> paths = activity.photoAdapter.getData();
            ArrayList<String> filteredPaths = new ArrayList<>();
            for (String str : paths) {
                if (!TextUtils.isEmpty(str)) {
                    filteredPaths.add(str);
                }
            }
            Intent intent = new Intent(activity, PhotoViewActivity.class);
            intent.putExtra("photos", filteredPaths);
            // index counts empty slots too, so it points at the tapped photo only while no empty
            // slot comes before it; UnusualSignDeleteListener appends its empty slot at the end.
            intent.putExtra("index", position);
            activity.startActivity(intent);
        }
    }
}
