package app.offline.dept.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.dept.SelectDepartmentActivity;

import app.model.JobGroupRecord;

public class SelectDepartmentAdapter extends BaseQuickAdapter {

    public SelectDepartmentAdapter(SelectDepartmentActivity context, int resId) {
        super(resId, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object object) {
        JobGroupRecord item = (JobGroupRecord) object;
        helper.setText(R.id.tv_item_name, item.region)
              .setImageResource(R.id.iv_select, item.active ? R.drawable.icon_register_selected : R.drawable.icon_register_unselected);
        // Hide the arrow when the group has no children, whether the list is null or empty, so
        // only groups that open further show it.
        helper.setGone(R.id.iv_arrow, (item.getItems() == null || item.getItems().size() == 0));
    }

}
