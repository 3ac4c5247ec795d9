/*
 * A long press on an ImageView opens a confirm dialog that is kept in activity.photoHelper.
 * Confirming draws the current drawable into a new ARGB_8888 bitmap, passes it to
 * activity.saveBitmap and then dismisses the dialog. Cancelling does nothing here.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.dialog.ConfirmDialog;

import com.zenrotor.osm.PhotoViewActivity;

/**
 * A long press on a photo asks whether to save it, then saves what the photo shows to DCIM.
 */
public final class PhotoLongClickListener implements View.OnLongClickListener {
    public final PhotoViewActivity activity;

    public PhotoLongClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        // Returning false leaves the long press unconsumed when there is nothing to save, so no
        // dialog appears.
        if (drawable == null) {
            return false;
        }
        activity.photoHelper = new ConfirmDialog(activity, "保存图片", "是否保存图片到相册？", "保存", "取消",
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // getIntrinsicWidth/Height return -1 for drawables with no size, such as
                        // plain colours, and createBitmap rejects sizes below 1; clamping yields a
                        // 1×1 bitmap in that case.
                        int width = Math.max(1, drawable.getIntrinsicWidth());
                        int height = Math.max(1, drawable.getIntrinsicHeight());
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        drawable.setBounds(0, 0, width, height);
                        drawable.draw(new Canvas(bitmap));
                        activity.saveBitmap(bitmap);
                        activity.photoHelper.dismiss();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        activity.photoHelper.show();
        return true;
    }
}
