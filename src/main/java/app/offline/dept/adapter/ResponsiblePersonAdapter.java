/*
 * Binds each ReportEntry row of the list: the account name goes in the name view, the flagged flag
 * picks the selected or unselected icon, and the arrow view is hidden on every row.
 */
package app.offline.dept.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.dept.ResponsiblePersonActivity;

import app.model.ReportEntry;

public class ResponsiblePersonAdapter extends BaseQuickAdapter<ReportEntry, BaseViewHolder> {

    /**
     * The context argument is neither stored nor used; only the layout id reaches the base
     * adapter.
     */
    public ResponsiblePersonAdapter(ResponsiblePersonActivity context, int resId) {
        super(resId, null);
    }

    @Override
    public void convert(BaseViewHolder helper, ReportEntry item) {
        helper.setText(R.id.tv_item_name, item.accountName)
                .setImageResource(R.id.iv_select, item.flagged ? R.drawable.icon_register_selected : R.drawable.icon_register_unselected);
        helper.setGone(R.id.iv_arrow, true);
    }

}
