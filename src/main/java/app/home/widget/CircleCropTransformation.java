/*
 * Glide bitmap transformation that crops the centre square of an image and paints it as an
 * anti-aliased circle onto an ARGB_8888 bitmap. The bitmap's side equals the input's shorter edge,
 * and pixels outside the circle are not painted.
 */
package app.home.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleCropTransformation extends BitmapTransformation {
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }

        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // These offsets centre the square. For example, a 400x300 image gives size 300, left 50
        // and top 0.
        int left = (toTransform.getWidth() - size) / 2;
        int top = (toTransform.getHeight() - size) / 2;

        // 从源图像中获取最小边长的正方形图像
        Bitmap source = Bitmap.createBitmap(toTransform, left, top, size, size);

        // 从池中获取一个复用的Bitmap对象，如果找不到则创建一个新对象
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps source pixel (x, y) to canvas pixel (x, y). Both bitmaps are size by
        // size, so the cropped square lines up exactly under the circle.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // For size 300, the circle has centre (150, 150) and radius 150, so it touches all four
        // edges.
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return result;
    }
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
