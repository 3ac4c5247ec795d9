/*
 * Dismisses the ToastDialog it wraps when its Handler delivers any message.
 */
package app.dialog;

import android.os.Handler;
import android.os.Message;

public final class AutoDismissHandlerCallback implements Handler.Callback{

    public final ToastDialog dialog;

    public AutoDismissHandlerCallback(ToastDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        dialog.dismiss();
        // Returning false leaves the message unhandled, so the Handler's own handleMessage still
        // runs.
        return false;
    }
}
