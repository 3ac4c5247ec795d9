/*
 * setDesiredCameraParameters picks the largest supported preview size within the pixel cap, turns
 * on auto focus when both the config and the camera allow it, applies the parameters, then stores
 * the size the camera reports back in cameraResolution. cameraResolution stays null until that
 * method has run.
 */
package app.scan.view.camera;

import android.graphics.Point;
import android.hardware.Camera;

import app.scan.view.ScannerConfig;

import java.util.List;

/**
 * 选择预览分辨率并设置相机参数
 */
public final class CameraConfigurationManager {

    /**
     * 预览帧面积上限（1080p）
     */
    public static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    public final ScannerConfig config;

    /**
     * 预览分辨率（横向，x 为长边）
     */
    public Point cameraResolution;

    public CameraConfigurationManager(ScannerConfig config) {
        this.config = config;
    }

    public void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int pixels = size.width * size.height;
                // The largest area wins: with 2560x1440, 1920x1080 and 1280x720 offered, 2560x1440
                // exceeds 2073600 pixels, so 1920x1080 is chosen; on equal areas the first one
                // seen is kept.
                if (pixels <= MAX_PREVIEW_PIXELS && (best == null || pixels > best.width * best.height)) {
                    best = size;
                }
            }
        }
        // If no size fits under the cap, the camera's current preview size is left as it is.
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (config.autoFocus && focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        // 竖屏显示
        camera.setDisplayOrientation(90);
        // Read back after setParameters, so cameraResolution holds the size the camera actually
        // uses rather than the one requested.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        cameraResolution = new Point(previewSize.width, previewSize.height);
    }

}
