/*
 * Glide listener that sets which of a MineFragment's three avatar views is visible once an image
 * load finishes. A failed load shows only nameIconText. A successful load shows only iconImage and
 * stores the given tag on it.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {
    public final MineFragment fragment;
    public final String tag;

    public ImageLoadListener(MineFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        fragment.iconText.setVisibility(View.GONE);
        fragment.nameIconText.setVisibility(View.VISIBLE);
        fragment.iconImage.setVisibility(View.GONE);
        // Returning false lets Glide continue its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        
        fragment.iconText.setVisibility(View.GONE);
        fragment.nameIconText.setVisibility(View.GONE);
        fragment.iconImage.setVisibility(View.VISIBLE);
        // The tag is set only on success, so a failed load leaves any earlier tag on iconImage.
        fragment.iconImage.setTag(tag);
        // Returning false lets Glide put the drawable into the target itself.
        return false;
    }
}
