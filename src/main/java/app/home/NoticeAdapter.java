/*
 * Binds MenuItem rows for the home fragment: title text, an icon loaded by Glide from a fixed base
 * URL plus item.icon, and a red badge. The adapter starts with no data, so items must be supplied
 * later.
 */
package app.home;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;

import app.model.MenuItem;

public class NoticeAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

    public final HomeFragment fragment;

    public NoticeAdapter(HomeFragment fragment, int layoutResId) {
        super(layoutResId, null);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, MenuItem item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        helper.setText(R.id.tv_title, item.title);
        final String imageUrl = "https://static.example/public/mina/" + item.icon;
        // Glide is bound to the fragment's activity, so the fragment must be attached when rows
        // bind.
        Glide.with(fragment.getActivity()).load(imageUrl).into(ivIcon);
        // A null or empty badge text hides tv_red; any other text is shown in it.
        if (TextUtils.isEmpty(item.getBadgeText())) {
            helper.setGone(R.id.tv_red, true);
        } else {
            helper.setGone(R.id.tv_red, false).setText(R.id.tv_red, item.getBadgeText());
        }
    }
}
