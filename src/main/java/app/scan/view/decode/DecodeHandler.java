/*
 * Runs on the decode thread's looper. Each message 5 carries one preview frame; decode runs ZXing
 * over it and answers captureHandler with 1 or 2. One MultiFormatReader, set up with the
 * constructor's hints, serves every frame, so it is reset after each attempt.
 */
package app.scan.view.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * 解码一帧 NV21 预览：成功回复 1（obj 为 Result，附缩略图），失败回复 2 以请求下一帧
 */
public final class DecodeHandler extends Handler {

    public final Handler captureHandler;
    public final MultiFormatReader multiFormatReader = new MultiFormatReader();

    public DecodeHandler(Handler captureHandler, Map<DecodeHintType, Object> hints) {
        this.captureHandler = captureHandler;
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        // Other codes are ignored. arg1 and arg2 are the width and height PreviewCallback took
        // from the camera resolution.
        if (message.what == 5) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        }
    }

    public void decode(byte[] data, int width, int height) {
        // The source spans the whole frame with no crop and no horizontal flip. It reads only the
        // first width*height bytes, the luminance plane of NV21.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // 本帧无码
        } finally {
            // Runs after success and failure alike, so reader state from one frame never carries
            // into the next.
            multiFormatReader.reset();
        }
        if (rawResult != null) {
            Message message = Message.obtain(captureHandler, 1, rawResult);
            Bundle bundle = new Bundle();
            int[] pixels = source.renderThumbnail();
            int thumbnailWidth = source.getThumbnailWidth();
            int thumbnailHeight = source.getThumbnailHeight();
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth, thumbnailHeight, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            bundle.putByteArray("barcode_bitmap", out.toByteArray());
            // Thumbnail width over frame width. For example, a 960-wide thumbnail of a 1920-wide
            // frame gives 0.5, the ratio between frame and thumbnail coordinates.
            bundle.putFloat("barcode_scaled_factor", (float) thumbnailWidth / source.getWidth());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            // rawResult stays null whenever the reader threw, so every frame without a code ends
            // here.
            Message.obtain(captureHandler, 2).sendToTarget();
        }
    }

}
