package app.net.events;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Base for request callbacks. Start, success, failure and finish events go through a handler or
 * run directly, and subclasses must override all four handlers.
 */
public class TaskCallback {
    public Handler handler;

    public TaskCallback() {
        // Deliver callbacks through the current thread's looper when it has one
        if (Looper.myLooper() != null) {
            // With no looper there is no handler, so every event runs synchronously on the posting
            // thread, e.g. a network thread.
            handler = new MessageHandler(this);
        }
    }

    // Process different message types based on their 'what' value
    public final void dispatchMessage(Message msg) {
        // Message 0 needs an Integer status and a String body, and message 1 a Throwable and a
        // String. Other what values are ignored.
        switch (msg.what) {
            case 0: // MESSAGE_SUCCESS
                Object[] successArgs = (Object[]) msg.obj;
                // Invoke the onSuccess method with the appropriate arguments
                onSuccess((int) successArgs[0], (String) successArgs[1]);
                break;
            case 1: // MESSAGE_FAILURE
                Object[] errorArgs = (Object[]) msg.obj;
                // Invoke the onFailure method with the appropriate arguments
                onFailure((Throwable) errorArgs[0], (String) errorArgs[1]);
                break;
            case 2: // MESSAGE_START
                // Invoke the onStart method
                onStart();
                break;
            case 3: // MESSAGE_FINISH
                // Invoke the onFinish method
                onFinish();
                break;
        }
    }

    // Obtain a message either from the handler if available, or create a new message
    public final Message obtainMessage(int what, Object obj) {
        Message msg;
        if (this.handler != null) {
            // Obtain message from the handler
            msg = this.handler.obtainMessage(what, obj);
        } else {
            // Create a new message
            msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
        }

        return msg;
    }

    // Handles the success callback; subclasses override it
    public void onSuccess(int statusCode, String responseString) {

        // throw null raises NullPointerException, so a subclass that does not override this fails
        // when the event is dispatched.
        throw null;
    }

    // Send message via handler if available, or dispatch message directly
    public final void sendOrDispatch(Message msg) {
        if (handler != null) {
            // Send the new message
            handler.sendMessage(msg);
        } else { // Dispatch the current message
            dispatchMessage(msg);
        }
    }

    // Handles the failure callback; subclasses override it
    public void onFailure(Throwable error, String content) {

        throw null;
    }

    // Method to send failure message via handler or dispatch message directly
    public void postError(Throwable throwable, String message) {
        sendOrDispatch(obtainMessage(1,
                new Object[]{
                        // Prepare an array containing error arguments
                        throwable, message
                }));
    }

    // Handles the start callback; subclasses override it
    public void onStart() {

        throw null;
    }

    // Handles the finish callback; subclasses override it
    public void onFinish() {

        throw null;
    }

    // Method to send empty finish message via handler or dispatch message directly
    public void postFinish() {
        // A finish event carries no payload.
        sendOrDispatch(obtainMessage(3, (Object) null)); // Prepare an empty finish message
    }
}
