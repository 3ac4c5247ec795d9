/*
 * The constructor starts the first focus; each completed focus schedules run again after the
 * interval on the main looper, forming a loop that only stop ends. run, onAutoFocus and stop share
 * the stopped flag and all synchronize on the instance, so a focus callback racing stop cannot
 * reschedule once stopped is set.
 */
package app.scan.view.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 自动对焦：对焦完成后隔 2 秒再次对焦，直到 stop
 */
public final class AutoFocusManager implements Camera.AutoFocusCallback, Runnable {

    public static final String TAG = AutoFocusManager.class.getSimpleName();

    public static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

    public final Camera camera;
    public final boolean useAutoFocus;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean stopped;

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
        String focusMode = camera.getParameters().getFocusMode();
        // Only auto and macro modes get focus cycles; in any other mode, continuous modes
        // included, run returns without calling the camera.
        this.useAutoFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)
                || Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode);
        run();
    }

    @Override
    public synchronized void run() {
        if (stopped || !useAutoFocus) {
            return;
        }
        try {
            camera.autoFocus(this);
        } catch (RuntimeException re) {
            Log.w(TAG, "Unexpected exception while focusing", re);
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        // Success and failure both reschedule, so a failed focus is retried 2000 ms later.
        if (!stopped) {
            handler.postDelayed(this, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    public synchronized void stop() {
        stopped = true;
        // removeCallbacks drops a run already posted, so no focus starts after stop even if one
        // was pending.
        handler.removeCallbacks(this);
        if (useAutoFocus) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException re) {
                Log.w(TAG, "Unexpected exception while cancelling focusing", re);
            }
        }
    }

}
