/*
 * Android Handler that passes each message back to its TaskCallback's dispatchMessage on the
 * looper thread it was created on.
 */
package app.net.events;

import android.os.Handler;
import android.os.Message;

public class MessageHandler extends Handler {
    public final TaskCallback callback;

    public MessageHandler(TaskCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.dispatchMessage(msg);
    }
}
