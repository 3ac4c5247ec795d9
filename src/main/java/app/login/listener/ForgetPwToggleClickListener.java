/*
 * Click handler that flips the forgot-password screen between phone and email recovery. It reads
 * the current mode from the title text. Each branch rewrites the title, the toggle label, and the
 * account hint and input type. It also clears the account, new-password, confirmation and code
 * fields, so values typed for one channel do not carry over to the other.
 */
package app.login.listener;

import android.view.View;

import com.zenrotor.osm.login.ForgetPwActivity;

public final class ForgetPwToggleClickListener implements View.OnClickListener {
    public final ForgetPwActivity activity;

    public ForgetPwToggleClickListener(ForgetPwActivity forgetPwActivity) {
        this.activity = forgetPwActivity;
    }

    @Override
    public final void onClick(View view) {
        ForgetPwActivity forgetPwActivity = this.activity;
        if ("手机号找回密码".equals(forgetPwActivity.titleView.getText().toString().trim())) {
            forgetPwActivity.titleView.setText("邮箱找回密码");
            forgetPwActivity.getBackByMailView.setText("手机号找回");
            forgetPwActivity.userIdInput.setText("");
            forgetPwActivity.userIdInput.setHint("请输入邮箱");
            // 32 is the value of Android's email-address text variation, used for the email mode.
            forgetPwActivity.userIdInput.setInputType(32);
            forgetPwActivity.newPwInput.setText("");
            forgetPwActivity.pwAffirmInput.setText("");
            forgetPwActivity.verificationCodeInput.setText("");
            return;
        }
        forgetPwActivity.titleView.setText("手机号找回密码");
        forgetPwActivity.getBackByMailView.setText("邮箱找回");
        forgetPwActivity.userIdInput.setText("");
        forgetPwActivity.userIdInput.setHint("请输入手机号");
        // 3 is Android's phone input class, which selects the phone keypad for number entry.
        forgetPwActivity.userIdInput.setInputType(3);
        forgetPwActivity.newPwInput.setText("");
        forgetPwActivity.pwAffirmInput.setText("");
        forgetPwActivity.verificationCodeInput.setText("");
    }
}
