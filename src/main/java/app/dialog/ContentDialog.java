/*
 * A dismissable translucent dialog that shows a view built by the caller.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zenrotor.osm.R;

public class ContentDialog extends Dialog {
    
    public ContentDialog(Context context, View contentView) {
        super(context, R.style.dialog_translucent);
        setContentView(contentView);
        // Both the back key and touches outside close it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
