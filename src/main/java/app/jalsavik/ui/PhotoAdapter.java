package app.jalsavik.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;

import java.util.List;

/**
 * Grid of photo paths. An empty string is the add-photo slot and loads the icon_add_img drawable
 * instead of a file.
 */
public class PhotoAdapter extends BaseQuickAdapter {
    public boolean readOnly;

    public PhotoAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    public PhotoAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        String item = (String) o;
        helper.setGone(R.id.iv_img_del, TextUtils.isEmpty(item) || readOnly);
        ImageView imgView = helper.getView(R.id.iv_img);
        ImageView placeholder = helper.getView(R.id.iv_default);
        // The tag lives on the recycled view, so a cell that last showed a loaded photo starts
        // with the placeholder hidden.
        placeholder.setVisibility(imgView.getTag() == null ? View.VISIBLE : View.GONE);
        ImageView hintView = helper.getView(R.id.iv_img_del);
        // The delete icon needs a hidden placeholder, a non-empty path and an editable adapter.
        hintView.setVisibility((placeholder.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(item) && !readOnly) ? View.VISIBLE : View.GONE);
        f.c.a.h_2 requestManager = f.c.a.b.e(getContext());
        Object model = TextUtils.isEmpty(item) ? Integer.valueOf(R.drawable.icon_add_img) : item;
        f.c.a.g_2 requestBuilder = requestManager.i();
        requestBuilder.L = model;
        requestBuilder.O = true;
        requestBuilder.u(new ImageDrawableTarget(PhotoAdapter.this, imgView, placeholder, hintView, item, imgView));
    }

}
