/*
 * Click listener that calls finish on the ForgetPwActivity it was built with, closing that screen
 * when the view is tapped.
 */
package app.login.listener;

import android.view.View;

import com.zenrotor.osm.login.ForgetPwActivity;

public final class CloseActivityListener implements View.OnClickListener {
    public final ForgetPwActivity activity;

    public CloseActivityListener(ForgetPwActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
