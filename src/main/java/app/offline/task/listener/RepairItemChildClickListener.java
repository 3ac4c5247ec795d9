package app.offline.task.listener;

import android.view.View;

import app.jalsavik.ui.TaskInfoMultiAdapter;

public final class RepairItemChildClickListener implements f.d.a.a.a.d.b {
    public final TaskInfoMultiAdapter items;

    /**
     * Child-click positions index into this adapter's item list.
     */
    public RepairItemChildClickListener(TaskInfoMultiAdapter items) {
        this.items = items;
    }

    @Override
    public final void a(f.d.a.a.a.b adapter, View view, int position) {
        // The clicked item's type is read, but no type has a child-click action.
        int itemType = items.a_5.get(position).itemType;
    }
}
