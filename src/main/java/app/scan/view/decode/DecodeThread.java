/*
 * Runs a looper thread whose DecodeHandler decodes frames with hints gathered in the constructor.
 * The constructor fills hints before the thread starts, and run then builds the handler on the new
 * thread. getHandler blocks until that has happened, and the latch also makes the handler field
 * visible to the waiting caller.
 */
package app.scan.view.decode;

import android.os.Handler;
import android.os.Looper;

import app.scan.view.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：其 handler 收到消息 5（一帧预览）后解码
 */
public final class DecodeThread extends Thread {

    public final CameraManager cameraManager;
    public final Handler captureHandler;
    public final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    public final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    public Handler handler;

    /**
     * @param decodeFormats 要识别的码类型，null 或空表示全部
     * @param baseHints     额外的解码提示，可为 null
     * @param tryHarder     更慢但更准确的识别
     */
    public DecodeThread(CameraManager cameraManager, Handler captureHandler, Collection<BarcodeFormat> decodeFormats,
                        Map<DecodeHintType, ?> baseHints, boolean tryHarder) {
        this.cameraManager = cameraManager;
        this.captureHandler = captureHandler;
        // Base hints go in first, so the format list and TRY_HARDER below replace any same keys
        // they hold. A null or empty format list leaves POSSIBLE_FORMATS as the base hints set it.
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (tryHarder) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
    }

    /**
     * Blocks until run has created the handler. If the wait is interrupted, the interrupt flag is
     * set again and the result may still be null.
     */
    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // prepare must come before the handler is built so that it binds to this thread's looper;
        // loop then runs until that looper is quit.
        Looper.prepare();
        handler = new DecodeHandler(captureHandler, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }

}
