/*
 * Toggles whether the confirm-password field of ForgetPwActivity shows its text. The activity's
 * countingDown flag is used as the visibility state, and the eye icon is updated to match.
 */
package app.login.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.login.ForgetPwActivity;

public final class ForgetPwConfirmPasswordToggleListener implements View.OnClickListener {
    public final ForgetPwActivity activity;

    public ForgetPwConfirmPasswordToggleListener(ForgetPwActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.countingDown = !this.activity.countingDown;
        Log.d("忘记密码", this.activity.countingDown ? "可见" : "不可见");
        // When the flag is true the text shows plainly through HideReturnsTransformationMethod,
        // and when it is false PasswordTransformationMethod masks it. The selection then moves to
        // the end of the text, so the cursor stays after the last character.
        this.activity.pwAffirmInput.setTransformationMethod(!this.activity.countingDown ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        String password = this.activity.pwAffirmInput.getText().toString();
        this.activity.pwAffirmInput.setSelection(password.length());
        this.activity.showPwView.setImageResource(this.activity.countingDown ? R.drawable.icon_login_can_look : R.drawable.icon_login_look);
    }
}
