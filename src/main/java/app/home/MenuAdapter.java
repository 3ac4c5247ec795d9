/*
 * List adapter for home menu items. Each row shows the item's title, an icon loaded with Glide,
 * and a red badge with the item's count. The adapter is created with no data, so items must be
 * supplied later.
 */
package app.home;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;

import app.model.MenuItem;

public class MenuAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {
    public final HomeFragment fragment;

    public MenuAdapter(HomeFragment fragment, int layoutResId) {
        super(layoutResId, null);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder holder, MenuItem item) {
        ImageView imageView = holder
                .setText(R.id.tv_name, item.title)
                .getView(R.id.iv_icon_menu);
        // item.icon is concatenated unchanged onto the fixed base URL, so it has to be a relative
        // path under that base.
        String address = "https://www.assets.example/public/osm-mina/" + item.icon;
        Glide
                .with(fragment.getActivity())
                .load(address)
                .into(imageView);
        // Badge rules: a null or empty count hides the badge, and a count above 10000 (for example
        // 12345) shows "10000+". Anything else is shown as given, including "0".
        if (TextUtils.isEmpty(item.getCount())) {
            holder.setGone(R.id.tv_red, true);
        } else if (Integer.parseInt(item.getCount()) > 10000) {
            holder
                    .setGone(R.id.tv_red, false)
                    .setText(R.id.tv_red, "10000+");
        } else {
            holder
                    .setGone(R.id.tv_red, false)
                    .setText(R.id.tv_red, item.getCount());
        }
    }
}
