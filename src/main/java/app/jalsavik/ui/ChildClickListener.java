/*
 * Forwards an item click from a nested list to another listener, replacing the nested adapter,
 * view and position with the owning TaskAdapter, null and the row index captured at construction,
 * so the receiver learns which outer row was tapped.
 */
package app.jalsavik.ui;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.view.View;

import java.util.Objects;

public final class ChildClickListener implements OnItemClickListener {
    public final TaskAdapter owner;
    public final OnItemClickListener listener;
    public final int position;

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TaskAdapter taskAdapter = owner;
        OnItemClickListener childClickListener = listener;
        int index = this.position;
        Objects.requireNonNull(taskAdapter);
        if (childClickListener != null) {
            // A null listener makes the click do nothing, and the tapped inner position is
            // dropped.
            childClickListener.onItemClick(taskAdapter, null, index);
        }
    }

    public ChildClickListener(TaskAdapter owner, OnItemClickListener listener, int position) {
        this.owner = owner;
        this.listener = listener;
        this.position = position;
    }
}
