/*
 * Pins the ContentDialog's window to the bottom edge at full width and wrapped height. This is
 * done in the constructor, after the ContentDialog constructor has run, and the null check skips
 * it when the dialog has no window.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A ContentDialog shown across the bottom of the screen.
 */
public class BottomDialog extends ContentDialog {

    public BottomDialog(Context context, View contentView) {
        super(context, contentView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
