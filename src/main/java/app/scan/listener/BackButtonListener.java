/*
 * Click listener that passes a tap on the scanner's back control to the activity's onBackPressed,
 * so it acts like the system back key.
 */
package app.scan.listener;

import android.view.View;

import com.zenrotor.osm.scan.ScannerActivity;

/**
 * 后退按钮监听器
 */
public final class BackButtonListener implements View.OnClickListener {

    public final ScannerActivity activity;

    public BackButtonListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }

}
