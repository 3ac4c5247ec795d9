/*
 * Handles item clicks on the repair report photo grid. An empty slot requests media permission
 * with code 0, and a filled slot opens the photo viewer over all non-empty paths.
 */
package app.offline.task.listener;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.PhotoViewActivity;
import com.zenrotor.osm.offline.task.RepairReportActivity;

import java.util.ArrayList;
import java.util.List;

public final class RepairReportPhotoClickListener implements OnItemClickListener {
    public final RepairReportActivity activity;

    public RepairReportPhotoClickListener(RepairReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (TextUtils.isEmpty(activity.photoAdapter.getData().get(position))) {
            activity.requestMediaPermission(0);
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
            // index is the position in the unfiltered list, so it matches the filtered list only
            // while every empty slot comes after the filled ones.
            intent.putExtra("index", position);
            activity.startActivity(intent);
        }
    }
}
