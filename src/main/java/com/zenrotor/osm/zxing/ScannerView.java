/*
 * Stacks a CameraPreview under a ViewfinderView, both filling the view and sharing one
 * ScannerConfig. The owner must call onResume and onPause from its own lifecycle: onResume builds
 * a fresh CameraManager and opens the camera, and onPause tears down decoding, the camera and the
 * beeper. listener is where scan and torch events are sent.
 */
package com.zenrotor.osm.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import app.scan.view.BeepManager;
import app.scan.view.CameraPreview;
import app.scan.view.CaptureHandler;
import app.scan.view.ScannerConfig;
import app.scan.view.TorchListener;
import app.scan.view.camera.CameraManager;

/**
 * 扫码视图：相机预览加取景框
 */
public class ScannerView extends FrameLayout {

    public CameraPreview cameraPreview;
    public ViewfinderView viewfinderView;
    public TorchListener listener;
    public ScannerConfig config = new ScannerConfig();
    public BeepManager beepManager;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraPreview = new CameraPreview(context, this);
        cameraPreview.config = config;
        viewfinderView = new ViewfinderView(context, this);
        addView(cameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(viewfinderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 打开相机（surface 已就绪时立即打开，否则等 surfaceCreated）
     */
    public void onResume() {
        cameraPreview.config = config;
        // A new CameraManager on every resume, because onPause closes the previous one.
        cameraPreview.cameraManager = new CameraManager(getContext(), config);
        SurfaceHolder holder = cameraPreview.getHolder();
        // If the surface already exists, the camera opens now; otherwise the preview is registered
        // as the holder's callback and the camera opens once the surface is created.
        if (cameraPreview.hasSurface) {
            cameraPreview.initCamera2(holder);
        } else {
            holder.addCallback(cameraPreview);
        }
    }

    /**
     * 停止解码并关闭相机
     */
    public void onPause() {
        CaptureHandler handler = cameraPreview.handler;
        if (handler != null) {
            // The callback is cleared first, then the decode thread's looper is stopped and queued
            // messages are dropped; this happens before the camera is closed.
            handler.callback = null;
            handler.decodeThread.getHandler().getLooper().quit();
            handler.removeCallbacksAndMessages(null);
            cameraPreview.handler = null;
        }
        if (cameraPreview.cameraManager != null) {
            cameraPreview.cameraManager.closeDriver();
        }
        if (beepManager != null) {
            beepManager.close();
            beepManager = null;
        }
        // If the surface was never created, the pending callback is removed so a later
        // surfaceCreated does not open the camera after the pause.
        if (!cameraPreview.hasSurface) {
            cameraPreview.getHolder().removeCallback(cameraPreview);
        }
    }

}
