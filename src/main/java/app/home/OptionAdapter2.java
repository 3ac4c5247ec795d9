/*
 * Binds each PairRecord to a row by writing its first value into the row's text view; the second
 * value is carried in the item but never displayed here.
 */
package app.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;

import app.model.PairRecord;

import java.util.List;

/**
 * Rows of the work-status list: the text of each choice (first); its value (second) is what is
 * sent when it is picked.
 */
public class OptionAdapter2 extends BaseQuickAdapter<PairRecord, BaseViewHolder> {
    public final MineFragment fragment;

    public OptionAdapter2(MineFragment fragment, int layoutResId, List<PairRecord> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, PairRecord item) {
        // Only first is shown; the row layout passed to the constructor must contain a view with
        // id tv_post_name.
        helper.setText(R.id.tv_post_name, item.first);
    }
}
