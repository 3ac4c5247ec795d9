/*
 * Each time the ToastDialog appears, schedules the message that makes AutoDismissHandlerCallback
 * close it.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;

public final class AutoDismissOnShowListener implements DialogInterface.OnShowListener {

    public final ToastDialog toastDialog;

    public AutoDismissOnShowListener(ToastDialog toastDialog) {
        this.toastDialog = toastDialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        Handler handler = toastDialog.handler;
        if (handler != null) {
            // The callback ignores the code 0 and dismisses on any message, so the dialog closes
            // 1500 ms after each show.
            handler.sendEmptyMessageDelayed(0, 1500L);
        }
    }
}
