/*
 * Handles taps in the video attachment grid of one task item: tapping an empty slot of an editable
 * item asks the owning adapter's ActionListener to add media, passing 1 as the first argument
 * together with the item's id parsed as a long.
 */
package app.jalsavik.ui;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.text.TextUtils;
import android.view.View;

import app.model.SelectableItem;

public final class AttachmentPickListener implements OnItemClickListener {
    public final TaskInfoMultiAdapter owner;
    public final VideoAdapter adapter;
    public final SelectableItem item;

    public AttachmentPickListener(TaskInfoMultiAdapter taskInfoMultiAdapter, VideoAdapter videoAdapter, SelectableItem selectableItem) {
        this.owner = taskInfoMultiAdapter;
        this.adapter = videoAdapter;
        this.item = selectableItem;
    }

    @Override // OnItemClickListener
    public final void onItemClick(BaseQuickAdapter clickedAdapter, View view, int position) {
        TaskInfoMultiAdapter taskInfoMultiAdapter = this.owner;
        BaseQuickAdapter videoAdapter = this.adapter;
        SelectableItem selectableItem = this.item;
        // An empty string in the adapter data marks the add slot; taps on filled slots and on
        // read-only items are ignored.
        if (TextUtils.isEmpty((String) videoAdapter.getData().get(position)) && !selectableItem.readOnly) {
            TaskInfoMultiAdapter.ActionListener listener = taskInfoMultiAdapter.listener;
            if (listener != null) {
                Long id = Long.parseLong(selectableItem.id);
                listener.onAddMedia(1, id, taskInfoMultiAdapter);
            }
        }
    }
}
