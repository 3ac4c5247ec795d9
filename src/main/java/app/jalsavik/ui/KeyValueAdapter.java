/*
 * Binds each Facts item of a nested list as a label and value pair.
 */
package app.jalsavik.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;

import app.model.Facts;

import java.util.List;

public class KeyValueAdapter extends BaseQuickAdapter {

    public KeyValueAdapter(TaskAdapter taskAdapter, int layoutResId, List<Facts> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        Facts item = (Facts) o;
        // The label gets a full-width colon appended, e.g. label "A" shows "A：".
        helper.setText(R.id.tv_key, String.format("%s：", item.factLabel))
                .setText(R.id.tv_value, item.factValue);
    }
}
