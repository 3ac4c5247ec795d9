package app.home;

import android.graphics.drawable.Drawable;
import android.view.View;

import f.c.a.l.s.r;

/**
 * Switches MineFragment's avatar views according to how the image load ended.
 */
public class ImageLoadListener implements f.c.a.p.d_2 {
    public final MineFragment fragment;
    public final String tag;

    public ImageLoadListener(MineFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public boolean a(r e, Object model, f.c.a.p.h.i_2 target, boolean isFirstResource) {
        fragment.iconText.setVisibility(View.GONE);
        fragment.nameIconText.setVisibility(View.VISIBLE);
        fragment.iconImage.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, f.c.a.p.h.i_2 target, f.c.a.l.a dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        
        fragment.iconText.setVisibility(View.GONE);
        fragment.nameIconText.setVisibility(View.GONE);
        fragment.iconImage.setVisibility(View.VISIBLE);
        fragment.iconImage.setTag(tag);
        return false;
    }
}
