/*
 * Binds MineFragment's option rows: title, phone number, an icon from a resource or from a URL, a
 * red count badge, and a check marker on the version update row. The arrow is hidden whenever
 * phoneNumber is empty.
 */
package app.home;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;

import app.model.GenderOption;

import java.util.List;

public class OptionAdapter extends BaseQuickAdapter<GenderOption, BaseViewHolder> {

    public final MineFragment fragment;

    public OptionAdapter(MineFragment fragment, int layoutResId, List<GenderOption> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, GenderOption item) {
        helper.setText(R.id.tv_option_title, item.title)
                .setText(R.id.tv_phone_number, item.phoneNumber)
                .setGone(R.id.iv_arrow, TextUtils.isEmpty(item.phoneNumber));
        // A non-zero iconRes wins. Only with iconRes 0 is iconUrl appended to the base URL and
        // loaded by Glide into the same view.
        if (item.iconRes != 0) {
            helper.setImageResource(R.id.tv_option_icon, item.iconRes);
        } else {
            ImageView imageView = helper.getView(R.id.tv_option_icon);
            final String imageUrl = "https://static.example/public/mina/" + item.iconUrl;
            Glide.with(fragment.activity).load(imageUrl).into(imageView);
        }
        // The badge shows only for a non-empty redCount other than "0". For example, "3" shows 3,
        // while "" or "0" hide it.
        if (!TextUtils.isEmpty(item.redCount)) {
            if ("0".equals(item.redCount)) {
                helper.setGone(R.id.tv_red, true);
            } else {
                helper.setGone(R.id.tv_red, false);
                helper.setText(R.id.tv_red, item.redCount);
            }
        } else {
            helper.setGone(R.id.tv_red, true);
        }

        // item.title must be non-null. tv_check shows only on the row titled 版本更新, and only when
        // fragment.extraPath is "Y" or "N"; any other value, null included, hides it.
        if (item.title.equals("版本更新")) {
            if (fragment.extraPath != null) {
                if (fragment.extraPath.equals("Y") || fragment.extraPath.equals("N")) {
                    helper.setGone(R.id.tv_check, false);
                } else {
                    helper.setGone(R.id.tv_check, true);
                }
            } else {
                helper.setGone(R.id.tv_check, true);
            }
        } else {
            helper.setGone(R.id.tv_check, true);
        }
    }
}
