/*
 * Runs ScannerActivity on Robolectric's shadow camera with a plain Application, so no app-wide
 * setup takes part. openScanner registers a back camera, builds the activity, then fires
 * surfaceCreated on the preview's fake surface holder, which makes the preview open the camera
 * that the tests then hold. The tests push synthetic NV21 frames through the camera's preview
 * callback and poll the main looper while decoding runs, or toggle the flash through the torch
 * text and read the camera parameters back.
 */
package com.zenrotor.osm.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;

import app.scan.view.CameraPreview;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScannerActivityTest {

    ScannerActivity activity;
    CameraPreview preview;
    Camera camera;

    @Before
    public void openScanner() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Without camera info at index 0 there is no back camera for the preview to open.
        ShadowCamera.addCameraInfo(0, info);
        activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        preview = activity.scannerView.cameraPreview;
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        // Robolectric never creates the surface, so each registered callback is told of it by
        // hand. The loop walks an array copy of the callback list.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        // The camera exists only after surfaceCreated has run, so it is read here, after the loop.
        camera = preview.cameraManager.openCamera.camera;
    }

    /** An NV21 frame of the preview size: white, with a QR code of text in it when text is set. */
    byte[] frame(String text) throws Exception {
        // The frame matches the resolution the camera manager configured, so the decoder reads it
        // with the dimensions it expects.
        Point size = preview.cameraManager.configManager.cameraResolution;
        // An NV21 frame has a full-resolution luma plane of width times height bytes, followed by
        // a chroma plane half that size. For example, 640 by 480 gives 307200 plus 153600, so
        // 460800 bytes.
        byte[] data = new byte[size.x * size.y * 3 / 2];
        Arrays.fill(data, (byte) 255);
        // Luma 255 is white, and chroma 128 is neutral, so the frame is white with no colour cast.
        Arrays.fill(data, size.x * size.y, data.length, (byte) 128);
        if (text != null) {
            // The code is drawn as a square as wide as the shorter side, in the top-left corner,
            // and only luma bytes are darkened.
            int side = Math.min(size.x, size.y);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Rows are size.x bytes apart in the luma plane, so pixel (x, y) is at y times
                    // width plus x.
                    if (matrix.get(x, y)) data[y * size.x + x] = 0;
                }
            }
        }
        return data;
    }

    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This tries up to 500 times at 10 ms, about five seconds, and idles the main looper each
        // round because decode results are posted to it.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void frameWithoutCodeAsksForNextAndQrFrameReturnsItsText() throws Exception {
        // A blank frame decodes to nothing. The scanner then asks for another frame, seen as the
        // preview callback getting a handler again, and the activity stays open.
        shadowOf(camera).invokePreviewCallback(frame(null));
        waitFor(() -> preview.cameraManager.previewCallback.previewHandler != null);
        assertFalse(activity.isFinishing());

        String text = "https://example.invalid/osm-web-bff?id=42";
        shadowOf(camera).invokePreviewCallback(frame(text));
        // A readable code finishes the activity with RESULT_OK and returns the decoded text and
        // format under "result" and "scanType".
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(text, shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertEquals("QR_CODE", shadowOf(activity).getResultIntent().getStringExtra("scanType"));
        // The configured beep sound is 0, so a success makes no beep player.
        assertNull(activity.scannerView.beepManager);
    }

    @Test
    public void torchTextTogglesTheFlash() {
        Camera.Parameters parameters = camera.getParameters();
        // The shadow parameters must list torch as supported, or there would be no torch mode for
        // the flash to switch to.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        List<Boolean> heard = new ArrayList<>();
        // The listener is replaced with a list's add method, so every torch state passed to it is
        // recorded in order.
        activity.scannerView.listener = heard::add;

        activity.torchText.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals("关闭手电筒", activity.torchText.getText().toString());
        activity.torchText.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals("打开手电筒", activity.torchText.getText().toString());
        // The torch states reach the listener through posted messages, so the looper must be idled
        // before the recorded list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The capture handler's message 7 tells the torch listener each new state.
        assertEquals(Arrays.asList(true, false), heard);
    }
}
