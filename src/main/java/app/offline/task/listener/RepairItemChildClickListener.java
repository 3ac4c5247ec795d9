package app.offline.task.listener;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.view.View;

import app.jalsavik.ui.TaskInfoMultiAdapter;

public final class RepairItemChildClickListener implements OnItemClickListener {
    public final TaskInfoMultiAdapter items;

    /**
     * Child-click positions index into this adapter's item list.
     */
    public RepairItemChildClickListener(TaskInfoMultiAdapter items) {
        this.items = items;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item's type is read, but no type has a child-click action.
        int itemType = items.getData().get(position).type;
    }
}
