/*
 * The direction of the camera to open; findCamera maps FRONT to front and anything else to back.
 */
package app.scan.view.camera.open;

/**
 * 摄像头朝向
 */
public enum CameraFacing {

    BACK,

    FRONT

}
