/*
 * A short message dialog that closes itself 1500 ms after each time it appears.
 * AutoDismissOnShowListener queues a message on the dialog's handler, and
 * AutoDismissHandlerCallback dismisses the dialog when that message arrives.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.zenrotor.osm.R;

public class ToastDialog extends Dialog {
    
    public TextView messageView;
    /**
     * Bound to the Looper of the thread that builds the dialog, so that thread must have a Looper,
     * as the main thread does.
     */
    public Handler handler = new Handler(Looper.myLooper(), new AutoDismissHandlerCallback(this));
    
    public ToastDialog(Context context, String message) {
        super(context, R.style.dialog);
        setContentView(R.layout.layout_toast_dialog);
        messageView = (TextView) findViewById(R.id.tv_message);
        messageView.setText(message);
        setOnShowListener(new AutoDismissOnShowListener(this));
    }
    
    /**
     * Replaces the text, then shows the dialog; a show that makes it appear starts a new 1500 ms
     * dismiss timer.
     */
    public void showMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
        show();
    }
}
