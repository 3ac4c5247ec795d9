/*
 * Marks the tapped person row as the single selection in ResponsiblePersonActivity's adapter. It
 * clears every flagged ReportEntry and then flags the one at the given position. Nothing is
 * launched here; PersonConfirmClickListener reads the flag later.
 */
package app.offline.dept.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenrotor.osm.offline.dept.ResponsiblePersonActivity;

import app.model.ReportEntry;

public final class PersonItemClickListener implements OnItemClickListener {
    public PersonItemClickListener(ResponsiblePersonActivity responsiblePersonActivity) {
        this.activity = responsiblePersonActivity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ResponsiblePersonActivity activity = this.activity;
        for (int i = 0; i < activity.adapter.getData().size(); i++) {
            ReportEntry item = activity.adapter.getItem(i);
            if (item.flagged) {
                item.flagged = false;
                activity.adapter.notifyItemChanged(i);
            }
        }

        // The tapped row is flagged and redrawn even if the loop just cleared it, because it is
        // set again here.
        activity.adapter.getData().get(position).flagged = true;
        activity.adapter.notifyItemChanged(position);
    }

    public final ResponsiblePersonActivity activity;
}
