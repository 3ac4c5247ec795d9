/*
 * Binds each JobGroupRecord row: the organisation name, a selected icon when the record is active,
 * and an arrow that shows only when the record has child items.
 */
package app.offline.dept.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.dept.SelectDepartmentActivity;

import app.model.JobGroupRecord;

public class SelectDepartmentAdapter extends BaseQuickAdapter<JobGroupRecord, BaseViewHolder> {

    public SelectDepartmentAdapter(SelectDepartmentActivity context, int resId) {
        super(resId, null);
    }

    @Override
    public void convert(BaseViewHolder helper, JobGroupRecord item) {
        helper.setText(R.id.tv_item_name, item.orgName)
              .setImageResource(R.id.iv_select, item.active ? R.drawable.icon_register_selected : R.drawable.icon_register_unselected);
        // The arrow is gone when getItems() is null or empty, so a record with, say, two sub-items
        // keeps its arrow visible.
        helper.setGone(R.id.iv_arrow, (item.getItems() == null || item.getItems().size() == 0));
    }

}
