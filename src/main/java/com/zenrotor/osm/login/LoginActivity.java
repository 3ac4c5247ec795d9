/*
 * Login screen that binds its views in initView and hands every button to a listener class in
 * app.login.listener, each receiving this activity. A single TextWatcher on the account, password
 * and code fields keeps the login button's tag and background in step with whether the current
 * mode's fields are filled. countdownHandler drives the send-code label one second at a time and
 * is cleared in onDestroy. openMiniProgram and postLoginRequest are the hooks used once a login
 * attempt succeeds or reports a problem.
 */
package com.zenrotor.osm.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvonix.lib.applet.client.FinAppClient;
import com.zenrotor.osm.R;

import app.dialog.ToastDialog;
import app.login.listener.ClearInputListener;
import app.login.listener.LoginAgreementClickListener;
import app.login.listener.LoginAgreementToggleClick;
import app.login.listener.LoginCloseClick;
import app.login.listener.LoginEmailModeListener;
import app.login.listener.LoginForgetPasswordClick;
import app.login.listener.LoginSendSmsClick;
import app.login.listener.LoginSubmitClickListener;
import app.login.listener.LoginToRegisterClickListener;
import app.login.listener.LoginTogglePasswordClick;
import app.login.listener.OpenPrivacyAgreementListener;
import app.login.listener.PhoneLoginModeListener;
import app.main.core.BaseActivity;

/**
 * Login screen: account and password, or phone and SMS code.
 */
public class LoginActivity extends BaseActivity {

    public static final int defaultCode = 0;
    public Activity activity;
    public ToastDialog errorHelper;
    public EditText userIdEdit;
    public EditText passwordEdit;
    public EditText codeEdit;
    public TextView sendCodeText;
    public TextView loginText;
    public TextView loginCodeText;
    public TextView forgetPasswordText;
    public TextView loginByAppText;
    public ImageView showPasswordIcon;
    public ImageView agreeCheckIcon;
    public View registerLayout;
    /**
     * The password-visible flag of LoginTogglePasswordClick.
     */
    public boolean agreementChecked;
    public boolean loggingIn;
    public String savedToken;

    /**
     * Each message's what is the seconds left: a tick shows the count and posts what - 1 a second
     * later; 0 restores the label and background.
     */
    public Handler countdownHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what > 0) {
                sendCodeText.setText("还剩" + msg.what + "s");
                // Example: a message with what 3 shows "还剩3s", then 2, then 1 at one-second steps,
                // and the 0 message restores the button.
                countdownHandler.sendEmptyMessageDelayed(msg.what - 1, 1000);
            } else {
                sendCodeText.setText("获取验证码");
                // Only the 0 message resets the background, so whoever starts the countdown is
                // expected to have changed it.
                sendCodeText.setBackground(getDrawable(R.drawable.btn_login_code_selector));
            }
            return true;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Kept so listeners and inner classes can reach the activity through a field.
        activity = this;
        // One ToastDialog reused for all error messages on this screen.
        errorHelper = new ToastDialog(this, "");
        userIdEdit = findViewById(R.id.et_user_id);
        passwordEdit = findViewById(R.id.et_password);
        codeEdit = findViewById(R.id.et_code);
        sendCodeText = findViewById(R.id.tv_send_code);
        loginText = findViewById(R.id.tv_login);
        loginCodeText = findViewById(R.id.tv_login_code);
        forgetPasswordText = findViewById(R.id.tv_forget_pw);
        loginByAppText = findViewById(R.id.tv_login_by_pw);
        showPasswordIcon = findViewById(R.id.iv_show_pw);
        agreeCheckIcon = findViewById(R.id.iv_agree);
        registerLayout = findViewById(R.id.ll_register);

        findViewById(R.id.tv_close).setOnClickListener(new LoginCloseClick(this));
        findViewById(R.id.tv_user_clear).setOnClickListener(new ClearInputListener(this));
        findViewById(R.id.tv_agreement).setOnClickListener(new LoginAgreementClickListener(this));
        findViewById(R.id.tv_privacy).setOnClickListener(new OpenPrivacyAgreementListener(this));
        agreeCheckIcon.setOnClickListener(new LoginAgreementToggleClick(this));
        showPasswordIcon.setOnClickListener(new LoginTogglePasswordClick(this));
        sendCodeText.setOnClickListener(new LoginSendSmsClick(this));
        loginCodeText.setOnClickListener(new PhoneLoginModeListener(this));
        loginByAppText.setOnClickListener(new LoginEmailModeListener(this));
        forgetPasswordText.setOnClickListener(new LoginForgetPasswordClick(this));
        registerLayout.setOnClickListener(new LoginToRegisterClickListener(this));
        // Submitting, sending a code and switching modes are all handled outside this class; this
        // method only wires them up.
        loginText.setOnClickListener(new LoginSubmitClickListener(this));

        // The login button takes a tag (and shows as ready) once the account and the password or
        // code of the current mode are filled in.
        TextWatcher readyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field that counts is whichever one is visible: the password in password
                // mode, otherwise the SMS code.
                EditText secret = passwordEdit.getVisibility() == View.VISIBLE ? passwordEdit : codeEdit;
                boolean ready = !TextUtils.isEmpty(userIdEdit.getText()) && !TextUtils.isEmpty(secret.getText());
                // The tag is "1" when the form is ready and null otherwise, so the tag itself can
                // be read as the readiness flag.
                loginText.setTag(ready ? "1" : null);
                loginText.setBackground(getDrawable(ready ? R.drawable.bg_9_blue : R.drawable.btn_login_un_ready));
            }
        };
        // The same watcher on all three fields means an edit to any of them recomputes readiness.
        userIdEdit.addTextChangedListener(readyWatcher);
        passwordEdit.addTextChangedListener(readyWatcher);
        codeEdit.addTextChangedListener(readyWatcher);
    }

    /**
     * Opens the app's applet once the login and its preferences are in.
     */
    public void openMiniProgram() {
        FinAppClient.getAppletApiManager().startApplet(this, "osm-web-bff");
    }

    /**
     * Reports a problem seen during login.
     */
    public void postLoginRequest(String where, String message) {
        // Logged at warning level under the "LoginActivity" tag, prefixed with where the problem
        // arose.
        Log.w("LoginActivity", where + ": " + message);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick so none reaches sendCodeText after the activity is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
