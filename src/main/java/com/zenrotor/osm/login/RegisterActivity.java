/*
 * Registration screen that binds its five inputs and hands every button to a listener class in
 * app.login.listener, each receiving this activity. countdownHandler carries both the send-code
 * countdown and a delayed request to close the screen, and onDestroy clears everything still
 * queued on it.
 */
package com.zenrotor.osm.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrotor.osm.R;

import app.dialog.ToastDialog;
import app.login.listener.RegisterAgreementClickListener;
import app.login.listener.RegisterBackClickListener;
import app.login.listener.RegisterCheckboxClickListener;
import app.login.listener.RegisterPrivacyClickListener;
import app.login.listener.RegisterSendSmsClick;
import app.login.listener.RegisterSubmitClick;
import app.login.listener.RegisterTogglePasswordClick;
import app.main.core.BaseActivity;

/**
 * Registration screen: phone, SMS code, password, name and company.
 */
public class RegisterActivity extends BaseActivity {

    public static final int defaultCode = 0;
    public EditText userIdEdit;
    public EditText passwordEdit;
    public EditText codeEdit;
    public EditText nameEdit;
    public EditText companyEdit;
    public ImageView agreeCheckIcon;
    public ImageView clearPasswordIcon;
    public TextView sendCodeText;
    public ToastDialog errorHelper;
    /**
     * The password-visible flag of RegisterTogglePasswordClick.
     */
    public boolean agreementChecked;

    /**
     * what is the seconds left (0 restores the send button); 44441 finishes the screen.
     */
    public Handler countdownHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Must be tested before the countdown branch: 44441 is greater than 0 and would
            // otherwise be shown as a countdown and decremented.
            if (msg.what == 44441) {
                finish();
            } else if (msg.what > 0) {
                sendCodeText.setText("还剩" + msg.what + "s");
                // Each tick schedules the next with what - 1, so a countdown started at n runs n
                // seconds and ends on the 0 message.
                countdownHandler.sendEmptyMessageDelayed(msg.what - 1, 1000);
            } else {
                sendCodeText.setText("获取验证码");
                sendCodeText.setBackground(getDrawable(R.drawable.btn_login_code_selector));
            }
            return true;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        errorHelper = new ToastDialog(this, "");
        userIdEdit = findViewById(R.id.et_user_id);
        codeEdit = findViewById(R.id.et_code);
        passwordEdit = findViewById(R.id.et_password);
        nameEdit = findViewById(R.id.et_name);
        companyEdit = findViewById(R.id.et_company);
        sendCodeText = findViewById(R.id.tv_send_code);
        // The password toggle sits on the iv_show_pw view even though the field is named
        // clearPasswordIcon.
        clearPasswordIcon = findViewById(R.id.iv_show_pw);
        agreeCheckIcon = findViewById(R.id.iv_agree);

        findViewById(R.id.tv_back).setOnClickListener(new RegisterBackClickListener(this));
        findViewById(R.id.tv_agreement).setOnClickListener(new RegisterAgreementClickListener(this));
        findViewById(R.id.tv_privacy).setOnClickListener(new RegisterPrivacyClickListener(this));
        agreeCheckIcon.setOnClickListener(new RegisterCheckboxClickListener(this));
        clearPasswordIcon.setOnClickListener(new RegisterTogglePasswordClick(this));
        sendCodeText.setOnClickListener(new RegisterSendSmsClick(this));
        // Submission is handled entirely by RegisterSubmitClick.
        findViewById(R.id.tv_submit).setOnClickListener(new RegisterSubmitClick(this));
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown ticks and any queued 44441 message, so neither fires after the
        // activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
