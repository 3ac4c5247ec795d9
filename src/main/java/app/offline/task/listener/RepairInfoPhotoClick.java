/*
 * Opens PhotoViewActivity on the tapped photo of the repair-info list, passing it only the
 * non-empty paths and the position of the tapped photo among them.
 */
package app.offline.task.listener;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.PhotoViewActivity;
import com.zenrotor.osm.offline.task.RepairInfoActivity;

import app.jalsavik.ui.PhotoAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RepairInfoPhotoClick implements OnItemClickListener {

    public final RepairInfoActivity activity;
    /**
     * The adapter whose data is read, while the adapter argument of onItemClick is ignored.
     */
    public final PhotoAdapter adapter;

    public RepairInfoPhotoClick(RepairInfoActivity activity, PhotoAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Activity activity = this.activity;
        String filePath = (String) this.adapter.getData().get(position);
        // Tapping an empty slot opens nothing.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        List paths = this.adapter.getData();

        ArrayList paths2 = new ArrayList();
        Iterator it = paths.iterator();
        int index = 0;
        int i = 0;
        while (it.hasNext()) {
            String url = (String) it.next();
            if (i == position) {
                // The index is the count of non-empty paths before the tapped one, so it points
                // into the filtered list. For data [a, "", b] at position 2, a is added and the
                // empty entry is skipped. At i=2 the index becomes 1 and b is added, which gives
                // photos [a, b] with index 1.
                index = paths2.size();
            }
            if (!TextUtils.isEmpty(url)) {
                paths2.add(url);
            }
            i++;
        }

        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra("photos", paths2);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }
}
