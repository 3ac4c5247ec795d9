/*
 * Runs on the main thread as the success callback of the banner request and receives the record
 * built by the banner parser. It rebuilds bannerLayout from scratch with fixed-width image
 * children, and Glide loads their pictures asynchronously.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import app.model.GenericRecord;
import app.model.ReferenceInfo;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Shows a parsed banner list: one image per banner (titled by its text); a tap opens its applet
 * page. Any answer other than "200" leaves the banners as they were.
 */
public final class BannerConsumer implements Consumer<Object> {
    public final HomeFragment fragment;

    public BannerConsumer(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        GenericRecord record = (GenericRecord) o;
        if (!"200".equals(record.label) || record.value == null) {
            return;
        }
        // Old banners are removed only once a usable answer has arrived, so a failed refresh keeps
        // the previous images.
        fragment.bannerLayout.removeAllViews();
        // Each banner is four fifths of the screen width; the multiplication comes first in
        // integer math, e.g. 1080 * 4 / 5 = 864 px.
        int width = fragment.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        for (ReferenceInfo banner : (List<ReferenceInfo>) record.value) {
            ImageView imageView = new ImageView(fragment.getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(banner.target);
            // The lambda captures this iteration's banner, so each image opens its own note path
            // with source "banner".
            imageView.setOnClickListener((View v) -> fragment.startMiniProgram(banner.note, "banner"));
            fragment.bannerLayout.addView(imageView, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            Glide.with(fragment).load(banner.source).into(imageView);
        }
    }
}
