/*
 * Draws the scan overlay over the camera preview on every frame, reading its colours, widths,
 * speed and hint text from the owning ScannerView's config. Once resultBitmap is set, only the
 * mask and that bitmap are drawn and the animation stops; otherwise each draw moves the laser line
 * and schedules a redraw of the frame area.
 */
package com.zenrotor.osm.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.scan.view.ScannerConfig;

/**
 * 取景框：框外遮罩、边框、扫描线、提示文字；解码成功后在框内显示码图
 */
public class ViewfinderView extends View {

    public static final long ANIMATION_DELAY = 20L;

    public final ScannerView scannerView;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect frame = new Rect();
    public Bitmap resultBitmap;
    public int laserOffset;

    public ViewfinderView(Context context, ScannerView scannerView) {
        super(context);
        this.scannerView = scannerView;
    }

    @Override
    public void onDraw(Canvas canvas) {
        ScannerConfig config = scannerView.config;
        int width = getWidth();
        int height = getHeight();
        // The frame is a centred square with sides 3/5 of the shorter dimension. For a 1080×1920
        // view the side is 648 and the frame is (216, 636)–(864, 1284).
        int side = Math.min(width, height) * 3 / 5;
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

        paint.setStyle(Paint.Style.FILL);
        // Only the alpha byte is set, so the mask is black. With maskAlpha 1 it is 0x60000000;
        // with maskAlpha 3 the product 288 is clamped to 255, giving opaque black.
        paint.setColor(Math.min(255, config.maskAlpha * 0x60) << 24);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // The result bitmap is scaled to fill the frame. Returning here skips the redraw request,
        // so the overlay stays still.
        if (resultBitmap != null) {
            paint.setAlpha(0xff);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(config.cornerWidth);
        paint.setColor(config.frameColor);
        canvas.drawRect(frame, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.laserColor);
        if (side > 0) {
            // The laser moves scanLineSpeed pixels per draw and wraps at the frame side. With a
            // side of 648 and a speed of 10, offset 640 becomes 2. The side > 0 check avoids a
            // modulo by zero.
            laserOffset = (laserOffset + config.scanLineSpeed) % side;
        }
        canvas.drawRect(frame.left, frame.top + laserOffset, frame.right, frame.top + laserOffset + 2, paint);

        if (config.hintText != null) {
            paint.setColor(0xffffffff);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
            canvas.drawText(config.hintText, width / 2f, frame.bottom + paint.getTextSize() * 2, paint);
        }
        // Only the frame rectangle is invalidated, about every 20 ms, which keeps the laser
        // moving.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

}
