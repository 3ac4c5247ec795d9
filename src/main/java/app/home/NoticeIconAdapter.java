/*
 * Binds MenuItem rows into icon cells: the title, an icon fetched by Glide from a fixed base URL
 * joined with item.icon, and a red badge. It is built with a null list, so its data arrives after
 * construction.
 */
package app.home;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;

import app.model.MenuItem;

public class NoticeIconAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

    public final HomeFragment fragment;

    public NoticeIconAdapter(HomeFragment fragment, int layoutResId) {
        super(layoutResId, null);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, MenuItem item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        helper.setText(R.id.tv_title, item.title);
        final String imageUrl = "https://static.example/public/mina/" + item.icon;
        // The load is tied to the fragment's activity, which must be non-null at bind time.
        Glide.with(fragment.getActivity()).load(imageUrl).into(ivIcon);
        // tv_red is hidden for null or empty badge text; otherwise it is shown with that text.
        if (TextUtils.isEmpty(item.getBadgeText())) {
            helper.setGone(R.id.tv_red, true);
        } else {
            helper.setGone(R.id.tv_red, false).setText(R.id.tv_red, item.getBadgeText());
        }
    }
}
