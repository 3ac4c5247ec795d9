/*
 * A progress dialog in the translucent style with an optional notice line. Touches outside don't
 * close it, and its key listener consumes back key events whose repeat count is 0.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenrotor.osm.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String notice) {
        super(context, R.style.dialog_translucent);
        setContentView(R.layout.layout_loading_dialog);
        TextView textView = (TextView) findViewById(R.id.tv_notice);
        // Hidden at first and shown only for a non-empty notice; TextUtils.isEmpty treats null
        // like "", so both leave it hidden.
        textView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(notice)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(notice);
        }
        setCanceledOnTouchOutside(false);
        setOnKeyListener(NoticeBackKeyListener.INSTANCE);
    }

    /**
     * Leaves the notice view as the layout declares it, and uses BackKeyListener, which returns
     * the same results as NoticeBackKeyListener.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.dialog_translucent);
        setContentView(R.layout.layout_loading_dialog);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(BackKeyListener.INSTANCE);
    }

}
