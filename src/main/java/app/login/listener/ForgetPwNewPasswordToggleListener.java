/*
 * Toggles whether the new-password field of ForgetPwActivity shows its text. It flips the
 * activity's pwVisible flag and sets the pwClearView icon to the can-look image while the text is
 * visible.
 */
package app.login.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;

import com.zenrotor.osm.R;
import com.zenrotor.osm.login.ForgetPwActivity;

public final class ForgetPwNewPasswordToggleListener implements View.OnClickListener {
    public final ForgetPwActivity activity;

    public ForgetPwNewPasswordToggleListener(ForgetPwActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.pwVisible = !this.activity.pwVisible;
        Log.d("忘记密码", this.activity.pwVisible ? "可见" : "不可见");
        // Visible text uses HideReturnsTransformationMethod and hidden text uses
        // PasswordTransformationMethod. After the swap, setSelection puts the cursor after the
        // last character.
        this.activity.newPwInput.setTransformationMethod(!this.activity.pwVisible ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        String password = this.activity.newPwInput.getText().toString();
        this.activity.newPwInput.setSelection(password.length());
        this.activity.pwClearView.setImageResource(this.activity.pwVisible ? R.drawable.icon_login_can_look : R.drawable.icon_login_look);
    }
}
