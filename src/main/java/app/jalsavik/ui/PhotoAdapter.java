/*
 * Binds image paths into a grid, with an empty string standing for the add-image slot. Each bind
 * starts a Glide load into an ImageDrawableTarget, which updates the placeholder and delete hint
 * as the load proceeds.
 */
package app.jalsavik.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public boolean readOnly;

    public PhotoAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    public PhotoAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // The delete icon is hidden for the add slot and in read-only mode.
        helper.setGone(R.id.iv_img_del, TextUtils.isEmpty(item) || readOnly);
        ImageView imgView = helper.getView(R.id.iv_img);
        ImageView placeholder = helper.getView(R.id.iv_default);
        // A null tag means no load has succeeded in this recycled view yet.
        placeholder.setVisibility(imgView.getTag() == null ? View.VISIBLE : View.GONE);
        ImageView hintView = helper.getView(R.id.iv_img_del);
        hintView.setVisibility((placeholder.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(item) && !readOnly) ? View.VISIBLE : View.GONE);
        RequestManager requestManager = Glide.with(getContext());
        // An empty path loads the add-image drawable resource instead of a file.
        Object model = TextUtils.isEmpty(item) ? Integer.valueOf(R.drawable.icon_add_img) : item;
        requestManager.asDrawable().load(model).into(new ImageDrawableTarget(PhotoAdapter.this, imgView, placeholder, hintView, item, imgView));
    }

}
