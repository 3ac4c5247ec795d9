/*
 * Handles taps on the repair photo grid: an empty entry acts as the add slot and starts capture,
 * while a filled entry opens the photo viewer over every non-empty path.
 */
package app.offline.task.listener;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.PhotoViewActivity;
import com.zenrotor.osm.offline.task.RepairInfoActivity;

import java.util.ArrayList;

public final class RepairPhotoClickListener implements OnItemClickListener {
    public final RepairInfoActivity activity;

    public RepairPhotoClickListener(RepairInfoActivity repairInfoActivity) {
        this.activity = repairInfoActivity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RepairInfoActivity activity = this.activity;
        String item = (String) activity.photoAdapter.getData().get(position);
        // An empty string marks the add-photo slot; capture goes through the activity's permission
        // check with argument 0.
        if (TextUtils.isEmpty(item)) {
            activity.checkPermissionAndCapture(0);
            return;
        }

        ArrayList<String> photos = new ArrayList<>();
        for (String photo : activity.photoAdapter.getData())
            if (!TextUtils.isEmpty(photo)) photos.add(photo);
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra("photos", photos);
        // The viewer gets the filtered path list and the tapped adapter position as its starting
        // index.
        intent.putExtra("index", position);
        activity.startActivity(intent);
    }
}
