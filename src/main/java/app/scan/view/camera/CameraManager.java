/*
 * Owns the scanner's single camera. openDriver opens and configures it and binds it to a preview
 * surface. requestPreviewFrame hands single frames to a handler through the shared
 * PreviewCallback, setTorch switches the flash, and closeDriver stops and releases everything. The
 * public methods that touch the camera synchronize on the instance, so the camera, the previewing
 * flag and the callback's handler fields change under one lock. A frame can only be requested
 * while a camera is open and previewing is true.
 */
package app.scan.view.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import app.scan.view.ScannerConfig;
import app.scan.view.camera.open.CameraFacing;
import app.scan.view.camera.open.OpenCamera;

import java.io.IOException;
import java.util.List;

/**
 * 相机：打开、预览、取帧、手电筒
 */
public final class CameraManager {

    public final Context context;
    public final ScannerConfig config;
    public final CameraConfigurationManager configManager;
    public final PreviewCallback previewCallback;

    /**
     * Null until openDriver succeeds and again after closeDriver; every method that uses the
     * camera checks it first.
     */
    public OpenCamera openCamera;
    public AutoFocusManager autoFocusManager;
    /**
     * requestPreviewFrame does nothing unless this is true, and closeDriver uses it to call
     * stopPreview before release.
     */
    public boolean previewing;

    public CameraManager(Context context, ScannerConfig config) {
        this.context = context;
        this.config = config;
        this.configManager = new CameraConfigurationManager(config);
        this.previewCallback = new PreviewCallback(configManager);
    }

    /**
     * Opens and configures the camera only on the first call. Later calls only bind the new
     * surface, so parameters are set once per open.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        OpenCamera theCamera = openCamera;
        if (theCamera == null) {
            // An explicit cameraId of 0 or more wins. With a negative id and FRONT facing, on a
            // device whose camera 0 faces back and camera 1 faces front, findCamera gives 1.
            int cameraId = config.cameraId >= 0 ? config.cameraId : findCamera(config.cameraFacing);
            if (cameraId < 0) {
                throw new IOException("No camera facing " + config.cameraFacing);
            }
            Camera camera = Camera.open(cameraId);
            if (camera == null) {
                throw new IOException("Camera.open() failed");
            }
            theCamera = new OpenCamera(camera);
            // Stored before the parameters are set, so if that step throws, the open camera is
            // still recorded and closeDriver can release it.
            openCamera = theCamera;
            configManager.setDesiredCameraParameters(camera);
        }
        theCamera.camera.setPreviewDisplay(holder);
    }

    /**
     * Returns the first index whose facing matches, or -1 when none does. Any value other than
     * FRONT, null included, looks for a back camera.
     */
    public static int findCamera(CameraFacing facing) {
        int wanted = facing == CameraFacing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Autofocus is stopped before the camera goes, and the preview is stopped before release. The
     * handler is then cleared, so a frame still reported by the callback is dropped.
     */
    public synchronized void closeDriver() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (openCamera != null) {
            if (previewing) {
                openCamera.camera.stopPreview();
                previewing = false;
            }
            openCamera.camera.release();
            openCamera = null;
        }
        previewCallback.previewHandler = null;
    }

    public boolean isAutoFit() {
        return true;
    }

    /**
     * 打开或关闭手电筒；相机未打开或不支持时不做任何事
     */
    public synchronized void setTorch(boolean newSetting) {
        OpenCamera theCamera = openCamera;
        if (theCamera == null) {
            return;
        }
        // The parameters are written back only when the mode is supported and differs from the
        // current one. getSupportedFlashModes gives null on a camera without flash, which leaves
        // the torch alone.
        Camera.Parameters parameters = theCamera.camera.getParameters();
        String mode = newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(mode) && !mode.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(mode);
            theCamera.camera.setParameters(parameters);
        }
    }

    /**
     * 请求一帧预览，数据以 message 发给 handler
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        OpenCamera theCamera = openCamera;
        if (theCamera != null && previewing) {
            // The handler and message live on the one shared callback, so a new request replaces
            // one still waiting. The one-shot callback must be armed again for every frame.
            previewCallback.previewHandler = handler;
            previewCallback.previewMessage = message;
            theCamera.camera.setOneShotPreviewCallback(previewCallback);
        }
    }

}
