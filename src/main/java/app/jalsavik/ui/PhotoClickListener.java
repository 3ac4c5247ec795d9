/*
 * Handles taps in the photo grid of one task item. Empty slots of editable items request new media
 * from the owning adapter's ActionListener with 0 as the first argument; every other tap launches
 * PhotoViewActivity with the non-empty paths and the tapped position.
 */
package app.jalsavik.ui;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.PhotoViewActivity;

import app.model.SelectableItem;

import java.util.ArrayList;
import java.util.List;

public final class PhotoClickListener implements OnItemClickListener {
    public final TaskInfoMultiAdapter owner;
    public final PhotoAdapter adapter;
    public final SelectableItem item;

    public PhotoClickListener(TaskInfoMultiAdapter taskInfoMultiAdapter, PhotoAdapter photoAdapter, SelectableItem selectableItem) {
        this.owner = taskInfoMultiAdapter;
        this.adapter = photoAdapter;
        this.item = selectableItem;
    }

    @Override // OnItemClickListener
    public final void onItemClick(BaseQuickAdapter clickedAdapter, View view, int position) {
        TaskInfoMultiAdapter taskInfoMultiAdapter = this.owner;
        BaseQuickAdapter photoAdapter = this.adapter;
        SelectableItem selectableItem = this.item;
        // an empty slot opens the picker, a filled one opens the photo viewer
        if (TextUtils.isEmpty((String) photoAdapter.getData().get(position)) && !selectableItem.readOnly) {
            TaskInfoMultiAdapter.ActionListener listener = taskInfoMultiAdapter.listener;
            if (listener != null) {
                Long id = Long.parseLong(selectableItem.id);
                listener.onAddMedia(0, id, taskInfoMultiAdapter);
            }
        } else {
            // Empty strings are dropped so the viewer gets only real photos; an empty slot of a
            // read-only item also lands in this branch.
            List data = photoAdapter.getData();
            ArrayList list = new ArrayList<>();
            for (String s : (List<String>) data) {
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                }
            }
            Intent intent = new Intent(taskInfoMultiAdapter.getContext(), PhotoViewActivity.class);
            intent.putExtra("photos", list);
            // index is the tapped position in the full adapter data, counted before empty slots
            // are removed.
            intent.putExtra("index", position);
            taskInfoMultiAdapter.getContext().startActivity(intent);
        }
    }
}
