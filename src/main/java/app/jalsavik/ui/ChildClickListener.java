package app.jalsavik.ui;

import android.view.View;

import java.util.Objects;

/**
 * Turns a click inside a nested key/value list into a click on the outer TaskAdapter row that was
 * captured at bind time.
 */
public final class ChildClickListener implements f.d.a.a.a.d.b {
    public final TaskAdapter owner;
    public final f.d.a.a.a.d.b listener;
    public final int position;

    @Override
    public final void a(f.d.a.a.a.b adapter, View view, int position) {
        TaskAdapter taskAdapter = owner;
        f.d.a.a.a.d.b childClickListener = listener;
        int index = this.position;
        Objects.requireNonNull(taskAdapter);
        if (childClickListener != null) {
            // The incoming position is ignored in favour of the stored row index, and the view is
            // passed as null.
            childClickListener.a(taskAdapter, null, index);
        }
    }

    public ChildClickListener(TaskAdapter owner, f.d.a.a.a.d.b listener, int position) {
        this.owner = owner;
        this.listener = listener;
        this.position = position;
    }
}
