/*
 * Binds plain strings as rows of a dialog option list, giving the row whose text is "取消" its own
 * colour and no divider.
 */
package app.home.handlers;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;
import com.zenrotor.osm.home.EditUserInfoActivity;

public class DialogOptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DialogOptionAdapter(EditUserInfoActivity editUserInfoActivity, int layoutResId) {
        // Passes null as the initial data, so the list starts empty; the activity argument is not
        // stored.
        super(layoutResId, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String str) {
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_dialog_item_title);
        textView.setText(str);
        // The row whose text is exactly "取消" gets the blue colour and its v_line divider hidden;
        // every other row is drawn in translucent black with the divider shown.
        textView.setTextColor(Color.parseColor("取消".equals(str) ? "#FF2C68FF" : "#A6000000"));
        baseViewHolder.setGone(R.id.v_line, "取消".equals(str));
    }
}
