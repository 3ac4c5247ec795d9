/*
 * Glide target that puts each loaded drawable into an ImageView itself and keeps a placeholder
 * image and a delete hint in step with each load stage. A successful load tags the image "ok",
 * which PhotoAdapter reads on the next bind to pick the placeholder's visibility, and a failed
 * load clears the tag. The delete hint shows only after a successful load of a non-empty path in
 * an adapter that is not read-only.
 */
package app.jalsavik.ui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageDrawableTarget extends ImageViewTarget<Drawable> {
   public final PhotoAdapter adapter;
   public final ImageView placeholder;
   public final ImageView hintView;
   public final String path;
   public final ImageView imageView;

   public ImageDrawableTarget(PhotoAdapter adapter, ImageView target, ImageView placeholder, ImageView hintView, String path, ImageView imageView) {
      super(target);
      this.adapter = adapter;
      this.placeholder = placeholder;
      this.hintView = hintView;
      this.path = path;
      this.imageView = imageView;
   }

   @Override
   public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
      setResource(drawable);
      imageView.setImageDrawable(drawable);
      imageView.setTag("ok");
      placeholder.setVisibility(View.GONE);
      // Computed after the placeholder is hidden, so the result depends only on the path and
      // readOnly.
      hintView.setVisibility((placeholder.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(path) && !adapter.readOnly) ? View.VISIBLE : View.GONE);
   }

   @Override
   public void onLoadFailed(Drawable errorDrawable) {
      setResource(null);
      view.setImageDrawable(errorDrawable);
      imageView.setTag(null);
      placeholder.setVisibility(View.VISIBLE);
      // The placeholder was just made visible, so this always resolves to GONE.
      hintView.setVisibility((placeholder.getVisibility() == View.VISIBLE || TextUtils.isEmpty(path) || adapter.readOnly) ? View.GONE : View.VISIBLE);
   }

   @Override
   public void onLoadStarted(Drawable placeholderDrawable) {
      setResource(null);
      view.setImageDrawable(placeholderDrawable);
      placeholder.setVisibility(View.VISIBLE);
      hintView.setVisibility((placeholder.getVisibility() == View.VISIBLE || TextUtils.isEmpty(path) || adapter.readOnly) ? View.GONE : View.VISIBLE);
   }

   @Override
   protected void setResource(Drawable drawable) {
   }
}
