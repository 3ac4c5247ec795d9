/*
 * Click handler that empties the forgot-password screen's account input field and leaves every
 * other field of the activity as it is.
 */
package app.login.listener;

import android.view.View;

import com.zenrotor.osm.login.ForgetPwActivity;

public final class ForgetPwClearClickListener implements View.OnClickListener {
    public final ForgetPwActivity activity;

    public ForgetPwClearClickListener(ForgetPwActivity forgetPwActivity) {
        this.activity = forgetPwActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.userIdInput.setText("");
    }
}
