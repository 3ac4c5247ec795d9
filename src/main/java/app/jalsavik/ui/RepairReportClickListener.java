/*
 * Opens RepairReportActivity for a task item when its repair control is tapped, passing a fixed
 * title and the item's id as "equipmentID".
 */
package app.jalsavik.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenrotor.osm.offline.task.RepairReportActivity;

import app.model.SelectableItem;

public final class RepairReportClickListener implements View.OnClickListener {
    public final TaskInfoMultiAdapter owner;
    public final SelectableItem item;

    public RepairReportClickListener(TaskInfoMultiAdapter taskInfoMultiAdapter, SelectableItem selectableItem) {
        this.owner = taskInfoMultiAdapter;
        this.item = selectableItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseQuickAdapter adapter = this.owner;
        SelectableItem selectableItem = this.item;
        // Items with an empty or null value do nothing, so the screen only opens once the item has
        // a value.
        if (!TextUtils.isEmpty(selectableItem.value)) {
            Intent intent = new Intent(adapter.getContext(), RepairReportActivity.class);
            intent.putExtra("repairReportTitle", "填写报修");
            int requestCode = RepairReportActivity.DEFAULT_MODE;
            intent.putExtra("equipmentID", selectableItem.id);
            // The activity is started from the adapter's context without waiting for a result.
            adapter.getContext().startActivity(intent);
        }
    }
}
