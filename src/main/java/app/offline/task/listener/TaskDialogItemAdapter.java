/*
 * List adapter for the task dialog's string options: each row shows its title, and the divider
 * line is hidden on the cancel row whose title is "取消".
 */
package app.offline.task.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.task.TaskInfoActivity;

public class TaskDialogItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TaskDialogItemAdapter(TaskInfoActivity activity, int layADapter) {
        // The data list starts as null and the activity argument is not kept.
        super(layADapter, null);
    }

    @Override
    public void convert(BaseViewHolder helper, String title) {
        helper.setText(R.id.tv_dialog_item_title, title);
        helper.setGone(R.id.v_line, "取消".equals(title));
    }
}
