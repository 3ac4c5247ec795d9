/*
 * Handler that runs the scan loop between the camera and a decode thread. Construction starts the
 * DecodeThread, starts the camera preview with auto-focus if it is not already running, and
 * requests the first frame for the decode thread. Messages request more frames, deliver a decode
 * result to the scanner view's listener with an optional beep, or forward a torch change.
 * restartPreview requests a frame only when state is 2 and then sets it to 1; a result message
 * sets it back to 2.
 */
package app.scan.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.scan.listener.ScanResultListener;
import app.scan.view.camera.AutoFocusManager;
import app.scan.view.camera.CameraManager;
import app.scan.view.camera.open.OpenCamera;
import app.scan.view.decode.DecodeThread;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.zenrotor.osm.zxing.ScannerView;
import com.zenrotor.osm.zxing.ViewfinderView;

public final class CaptureHandler extends Handler {

    /**
     * Must be a CameraPreview, because messages cast it to reach the scanner view.
     */
    public ScanResultCallback callback;

    public final CameraManager cameraManager;

    public final DecodeThread decodeThread;

    public int state;

    /**
     * 扫码的 surface view 回调
     */
    public interface ScanResultCallback {

    }

    public CaptureHandler(ScannerConfig config, CameraManager cameraManager, ScanResultCallback callback) {
        this.cameraManager = cameraManager;
        this.callback = callback;
        decodeThread = new DecodeThread(cameraManager, this, config.decodeFormats,
                null, false);
        decodeThread.start();
        // State 2 lets the restartPreview call below request the first frame.
        state = 2;

        // 启动预览并设置自动对焦
        synchronized (cameraManager) {
            OpenCamera theCamera = cameraManager.openCamera;
            // Checked under the manager's lock, the same lock initCamera2 takes for its open
            // check.
            if (theCamera != null && !cameraManager.previewing) {
                theCamera.camera.startPreview();
                cameraManager.previewing = true;
                cameraManager.autoFocusManager = new AutoFocusManager(
                        theCamera.camera);
            }
        }

        // Start ourselves capturing previews and decoding.
        restartPreview();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Code 0 restarts the frame request, which does nothing unless state is 2.
                restartPreview();
                break;
            case 1:
                // Code 1 carries a decode result in obj and an optional compressed bitmap in the
                // data bundle; state 2 lets a later restart request frames again.
                state = 2;
                Bitmap barcode = null;
                Bundle bundle = message.getData();
                if (bundle != null) {
                    byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                    if (compressedBitmap != null && compressedBitmap.length > 0) {
                        barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                        // Copied as a mutable ARGB_8888 bitmap before it reaches the listener.
                        barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    bundle.getFloat("barcode_scaled_factor");
                }

                if (null != callback) {
                    Result rawResult = (Result) message.obj;
                    ScannerView resultView = ((CameraPreview) callback).scannerView;
                    TorchListener resultListener = resultView.listener;
                    if (resultListener != null) {
                        // A null raw result gives a null parsed result.
                        ParsedResult parsedResult = rawResult != null ? ResultParser.parseResult(rawResult) : null;
                        ((ScanResultListener) resultListener).onScanResult(rawResult, parsedResult, barcode);
                    }
                    if (resultView.config.beepSoundRes != 0) {
                        // Built on the first result. Its resource ID is set after construction, so
                        // refreshBeepState runs again to enable the sound.
                        if (resultView.beepManager == null) {
                            BeepManager newManager = new BeepManager(resultView.getContext());
                            resultView.beepManager = newManager;
                            newManager.beepResId = resultView.config.beepSoundRes;
                            newManager.refreshBeepState();
                        }
                        // 播放扫码成功提示音
                        BeepManager beepManager = resultView.beepManager;
                        // Same lock as BeepManager's synchronized methods, so close cannot release
                        // the player while it is started here.
                        synchronized (beepManager) {
                            if (beepManager.shouldBeep) {
                                MediaPlayer mediaPlayer = beepManager.mediaPlayer;
                                if (mediaPlayer != null) {
                                    mediaPlayer.start();
                                }
                            }
                        }
                    }
                }
                break;
            case 2:
                // Code 2 sets state to 1 and requests another frame directly, without resetting
                // the viewfinder.
                state = 1;
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), 5);
                break;
            case 7:
                // obj holds the Boolean sent with code 7, as FlashToggleListener sends it.
                boolean torchOn = (Boolean) message.obj;
                ScannerView scannerView = ((CameraPreview)callback).scannerView;
                TorchListener torchListener = scannerView.listener;
                if (torchListener != null) {
                    torchListener.onTorchChanged(torchOn);
                }
                break;
        }
    }

    public final void restartPreview() {
        if (state == 2) {
            state = 1;
            cameraManager.requestPreviewFrame(
                    decodeThread.getHandler(), 5);
            if (null != callback) {
                // The result bitmap is detached before it is recycled so the view does not draw it
                // again; invalidate then redraws without it.
                ViewfinderView viewfinderView = ((CameraPreview)callback).scannerView.viewfinderView;
                Bitmap newbitmap = viewfinderView.resultBitmap;
                viewfinderView.resultBitmap = null;
                if(newbitmap != null) {
                    newbitmap.recycle();
                }
                viewfinderView.invalidate();
            }
        }
    }

}
