/*
 * Holds the Camera that CameraManager opened until closeDriver releases it.
 */
package app.scan.view.camera.open;

import android.hardware.Camera;

/**
 * 已打开的摄像头
 */
public final class OpenCamera {

    public final Camera camera;

    public OpenCamera(Camera camera) {
        this.camera = camera;
    }

}
