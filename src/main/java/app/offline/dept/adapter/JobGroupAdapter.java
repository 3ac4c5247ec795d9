/*
 * Binds each AccountEntity to a job group row. The name goes into tv_item_name, the selection icon
 * follows the enabled flag, and the arrow is hidden when the entity has null or empty jobs.
 */
package app.offline.dept.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.dept.JobGroupActivity;

import app.model.AccountEntity;

public class JobGroupAdapter extends BaseQuickAdapter<AccountEntity, BaseViewHolder> {
    public JobGroupAdapter(JobGroupActivity activity, int layoutResId) {
        // The adapter starts with no data, and the activity argument is not kept.
        super(layoutResId, null);
    }

    @Override
    public void convert(BaseViewHolder helper, AccountEntity item) {
        helper.setText(R.id.tv_item_name, item.jobGroupName)
                .setImageResource(R.id.iv_select,
                item.enabled ? R.drawable.icon_register_selected : R.drawable.icon_register_unselected);
        helper.setGone(R.id.iv_arrow, item.getJobs() == null || item.getJobs().size() == 0);
    }
}
