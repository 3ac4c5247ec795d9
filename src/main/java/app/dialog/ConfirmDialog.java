/*
 * Shows a translucent dialog with a title, a message, and confirm and cancel buttons, and sends
 * button presses to a ConfirmListener. Each constructor calls setup, which inflates the layout,
 * fills in the texts and attaches CancelClickListener and ConfirmClickListener. The shorter
 * constructors pass empty labels, so the string-resource defaults are used.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenrotor.osm.R;

public class ConfirmDialog extends Dialog {
    
    public TextView titleView;
    public TextView contentView;
    public TextView sureButton;
    public TextView cancelButton;
    
    public ConfirmDialog(Context context, String title, String content, String sure, 
            String cancel, ConfirmListener callback) {
        super(context, R.style.dialog_translucent);
        setup(title, content, sure, cancel, callback);
    }
    
    public ConfirmDialog(Context context, String title, String content, String sure, ConfirmListener callback) {
        super(context, R.style.dialog_translucent);
        setup(title, content, sure, "", callback);
    }
    
    public ConfirmDialog(Context context, String title, String content, ConfirmListener callback) {
        super(context, R.style.dialog_translucent);
        setup(title, content, "", "", callback);
    }
    
    /**
     * setContentView has to come first, because the findViewById lookups only find views in the
     * inflated layout. sure and cancel must not be null, since isEmpty is called on them.
     */
    public final void setup(String title, String content, String sure, String cancel, ConfirmListener callback) {
        setContentView(R.layout.layout_confirm_dialog);
        titleView = (TextView)findViewById(R.id.tv_title);
        contentView = (TextView)findViewById(R.id.tv_content);
        sureButton = (TextView)findViewById(R.id.tv_sure);
        sureButton.setText(sure);
        cancelButton = (TextView)findViewById(R.id.tv_cancel);
        cancelButton.setText(cancel);
        // The shorter constructors pass "" for the labels they lack; those buttons keep the usual words.
        if (sure.isEmpty()) sureButton.setText(R.string.dialog_confirm);
        if (cancel.isEmpty()) cancelButton.setText(R.string.dialog_cancel);
        titleView.setText(title);
        contentView.setText(content);
        cancelButton.setOnClickListener(new CancelClickListener(this, callback));
        sureButton.setOnClickListener(new ConfirmClickListener(callback));
    }
    
    /**
     * onCancel fires after the dialog has been dismissed; onConfirm fires while the dialog is
     * still shown.
     */
    public interface ConfirmListener {
        void onConfirm();
        
        void onCancel();
    }
}
