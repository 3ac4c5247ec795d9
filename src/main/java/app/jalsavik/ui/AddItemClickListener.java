/*
 * Click handler for the add button of a task item row: it forwards the item's id, parsed as a
 * long, to the adapter's ActionListener with 0 as the first argument, the same value
 * PhotoClickListener passes for empty photo slots.
 */
package app.jalsavik.ui;

import android.view.View;

import app.model.SelectableItem;

public final class AddItemClickListener implements View.OnClickListener {
    public final TaskInfoMultiAdapter owner;
    public final SelectableItem item;

    public AddItemClickListener(TaskInfoMultiAdapter taskInfoMultiAdapter, SelectableItem selectableItem) {
        this.owner = taskInfoMultiAdapter;
        this.item = selectableItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TaskInfoMultiAdapter taskInfoMultiAdapter = this.owner;
        SelectableItem selectableItem = this.item;
        TaskInfoMultiAdapter.ActionListener listener = taskInfoMultiAdapter.listener;
        // With no listener registered the click does nothing; a non-numeric id throws
        // NumberFormatException.
        if (listener != null) {
            Long id = Long.parseLong(selectableItem.id);
            listener.onAddMedia(0, id, taskInfoMultiAdapter);
        }
    }
}
