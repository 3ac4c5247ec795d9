/*
 * Click handler that closes the registration screen by calling finish on RegisterActivity.
 */
package app.login.listener;

import android.view.View;

import com.zenrotor.osm.login.RegisterActivity;

public final class RegisterBackClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterBackClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
