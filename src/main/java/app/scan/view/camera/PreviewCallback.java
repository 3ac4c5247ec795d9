/*
 * Passes the frame armed by CameraManager.requestPreviewFrame to the stored handler, at most once
 * per request.
 */
package app.scan.view.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * 把一帧预览数据（NV21）交给解码线程：what 为请求的消息，arg1/arg2 为宽高，obj 为数据
 */
public final class PreviewCallback implements Camera.PreviewCallback {

    public final CameraConfigurationManager configManager;
    public Handler previewHandler;
    public int previewMessage;

    public PreviewCallback(CameraConfigurationManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.cameraResolution;
        Handler thePreviewHandler = previewHandler;
        if (cameraResolution != null && thePreviewHandler != null) {
            // A 1920x1080 resolution goes out as arg1 1920 and arg2 1080, the size DecodeHandler
            // reads the bytes with.
            thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            // Clearing the handler makes one request give one message. A frame that arrives before
            // cameraResolution is known is dropped, and the handler is kept.
            previewHandler = null;
        }
    }

}
