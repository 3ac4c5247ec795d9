/*
 * Surface view that shows the camera preview and owns the scan session. On the first surface
 * creation it opens the camera through the CameraManager, applies the stored torch state and
 * creates one CaptureHandler that drives decoding. onMeasure then sizes the view to the camera
 * resolution's aspect ratio. cameraManager and config must be assigned before the surface appears,
 * because initCamera2 locks on the manager and the handler reads the config.
 */
package app.scan.view;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.scan.view.camera.CameraManager;

import com.zenrotor.osm.zxing.ScannerView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, CaptureHandler.ScanResultCallback {

    public static final String TAG = CameraPreview.class.getSimpleName();

    public ScannerConfig config;
    /**
     * Torch state kept until the camera opens; FlashToggleListener flips it and initCamera2
     * applies it.
     */
    public boolean torchOn = false;

    public CameraManager cameraManager;
    public CaptureHandler handler;
    public ScannerView scannerView;
    /**
     * Set on creation and cleared on destruction, so a repeated creation callback does not open
     * the camera twice.
     */
    public boolean hasSurface;

    public CameraPreview(Context context, ScannerView scannerView) {
        super(context);
        this.scannerView = scannerView;
        this.hasSurface = false;
    }

    public final void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        boolean open;
        // Same lock CaptureHandler holds while starting the preview.
        synchronized (cameraManager) {
            open = cameraManager.openCamera != null;
        }
        if (open) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // 打开相机后重新布局，以按预览分辨率调整尺寸
            requestLayout();
            cameraManager.setTorch(torchOn);
            // The handler is made only once; an exception above skips its creation.
            if (handler == null) {
                handler = new CaptureHandler(config, cameraManager, this);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // 按相机预览分辨率调整 surface 宽高比，避免预览拉伸
        boolean cameraPreviewAutoFit = true;
        CameraManager cameraManager = this.cameraManager;
        if (null != cameraManager) {
            cameraPreviewAutoFit = cameraManager.isAutoFit();
            if (cameraPreviewAutoFit) {
                Point cameraResolution = cameraManager.configManager.cameraResolution;
                if (cameraResolution != null) {
                    int previewSizeWidth = cameraResolution.x;
                    int previewSizeHeight = cameraResolution.y;

                    float surfaceWidthRatio = width * 1.0f / height;
                    // Example with resolution 1920x1080: a 1080x2340 surface has ratio 0.46, below
                    // 1080/1920 = 0.5625, so width becomes 2340 × 0.5625 + 0.5 = 1316.75, cast to
                    // 1316, wider than the space given, so the preview keeps its shape.
                    if (surfaceWidthRatio < (previewSizeHeight * 1.0f / previewSizeWidth)) {
                        width = (int)(((float)height / (previewSizeWidth * 1.0f / previewSizeHeight)) + 0.5f);
                    } else {
                        // Otherwise height follows width: 1080 wide gives 1080 / 0.5625 + 0.5,
                        // truncated to 1920.
                        height = (int)(((float)width / (previewSizeHeight * 1.0f / previewSizeWidth)) + 0.5f);
                    }
                }
            }
        }

        if (cameraPreviewAutoFit) {
            int widthMeasureSpecCopy = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightMeasureSpecCopy = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpecCopy, heightMeasureSpecCopy);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        SurfaceHolder.Callback callback = null;
        if (callback == null) {
            if (holder != null) {
                // Detaches this view so it gets no more callbacks from this holder.
                holder.removeCallback(this);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }



}
