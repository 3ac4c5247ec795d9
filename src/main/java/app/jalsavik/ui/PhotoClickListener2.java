/*
 * Handles taps on a photo's delete icon by reporting the photo path and the owning item's id to
 * the task adapter's action listener.
 */
package app.jalsavik.ui;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.offline.task.JalsaVikInfoActivity;

import app.model.SelectableItem;

import java.util.Objects;

public final class PhotoClickListener2 implements OnItemChildClickListener {
    public final TaskInfoMultiAdapter taskAdapter;
    public final PhotoAdapter photoAdapter;
    public final SelectableItem taskItem;

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TaskInfoMultiAdapter taskAdapter = this.taskAdapter;
        PhotoAdapter photoAdapter = this.photoAdapter;
        SelectableItem taskItem = this.taskItem;
        Objects.requireNonNull(taskAdapter);
        // The position indexes the photo adapter captured at construction, not the adapter
        // argument.
        final String path = (String) photoAdapter.getData().get(position);
        // Empty paths are the add slot, so tapping there reports nothing; a null listener also
        // skips the report.
        if (taskAdapter.listener != null && !TextUtils.isEmpty(path)) {
            TaskInfoMultiAdapter.ActionListener listener = taskAdapter.listener;
            // taskItem.id must parse as a long. The listener must be a
            // JalsaVikInfoActivity.ItemActionCallback, because it is cast to that type.
            final Long taskId = Long.parseLong(taskItem.id);
            // A non-numeric id makes parseLong throw NumberFormatException before the listener is
            // called.
            listener.onDeleteFile(taskId, path);
        }
    }

    public PhotoClickListener2(TaskInfoMultiAdapter taskAdapter, PhotoAdapter photoAdapter, SelectableItem taskItem) {
        this.taskAdapter = taskAdapter;
        this.photoAdapter = photoAdapter;
        this.taskItem = taskItem;
    }
}
