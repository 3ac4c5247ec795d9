/*
 * Click listener that flips the scanner torch: it derives the new state from the preview's stored
 * flag, relabels the button, stores the flag, switches the camera light and notifies the capture
 * handler.
 */
package app.scan.listener;

import android.view.View;

import app.scan.view.CameraPreview;
import app.scan.view.camera.CameraManager;

import com.zenrotor.osm.scan.ScannerActivity;

/**
 * 闪光灯开关监听器
 */
public class FlashToggleListener implements View.OnClickListener {

    public final ScannerActivity activity;

    public FlashToggleListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScannerActivity scannerActivity = this.activity;
        // The new state is the negation of the preview's flag, read before the flag is overwritten
        // below.
        boolean torch = !scannerActivity.scannerView.cameraPreview.torchOn;
        scannerActivity.torchText.setText(torch ? "关闭手电筒" : "打开手电筒");

        CameraPreview cameraPreview = scannerActivity.scannerView.cameraPreview;
        cameraPreview.torchOn = torch;
        CameraManager cameraManager = cameraPreview.cameraManager;
        // The manager can be null before the camera opens; the stored flag is still applied later
        // by initCamera2.
        if (null != cameraManager) {
            cameraManager.setTorch(torch);
        }
        // Message 7 tells the capture handler's torch listener the new state.
        if (cameraPreview.handler != null) {
            cameraPreview.handler.obtainMessage(7, torch).sendToTarget();
        }

    }
}
