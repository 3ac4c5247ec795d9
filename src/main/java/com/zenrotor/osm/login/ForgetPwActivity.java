/*
 * Runs the forgot-password screen. It has an account field with a clear button, a
 * verification-code field with a send button, new and confirm password fields with their icons,
 * and links to switch to email recovery or close the screen. initView binds every view and hands
 * each click to a listener that gets this activity, so those listeners can reach the public view
 * fields directly. A Handler on the creating thread counts down the send-code button one second
 * per message. The same Handler finishes the activity when it receives a special message code.
 */
package com.zenrotor.osm.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrotor.osm.R;

import app.main.core.BaseActivity;
import app.dialog.ToastDialog;
import app.login.listener.CloseActivityListener;
import app.login.listener.ForgetPwClearClickListener;
import app.login.listener.ForgetPwConfirmPasswordToggleListener;
import app.login.listener.ForgetPwNewPasswordToggleListener;
import app.login.listener.ForgetPwSendCodeClickListener;
import app.login.listener.ForgetPwSubmitListener;
import app.login.listener.ForgetPwToggleClickListener;

public class ForgetPwActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public TextView submitView;
    public ToastDialog accountInputDialog;
    public EditText userIdInput;
    public ImageView userClearView;
    public TextView sendCodeView;
    public EditText newPwInput;
    public EditText pwAffirmInput;
    public ImageView pwClearView;
    public ImageView showPwView;
    public EditText verificationCodeInput;
    public TextView getBackByMailView;
    public TextView backView;
    public TextView titleView;

    /**
     * Message what holds the seconds left. While what is above 0, it shows the count and reposts
     * what - 1 after 1000 ms. At 0 or below, it restores the send-code label and background. For
     * example, what 3 shows 3s, 2s and 1s, then resets about three seconds later. sendCodeView
     * must already be bound by initView.
     */
    public Handler countdownHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 44441 finishes the screen instead of counting down, so a countdown cannot use
                // that number of seconds.
                case 44441:
                    finish();
                    break;
                default:
                    if (msg.what > 0) {
                        sendCodeView.setText("还剩" + msg.what + "s");
                        // Rescheduling stops once the field is null, which ends the chain.
                        if (countdownHandler != null) {
                            countdownHandler.sendEmptyMessageDelayed(msg.what - 1, 1000);
                        }
                    } else {
                        sendCodeView.setText("获取验证码");
                        sendCodeView.setBackground(getDrawable(R.drawable.btn_login_code_selector));
                    }
                    break;
            }
            // Returning false also lets Handler's own handleMessage run, and the base Handler
            // leaves that method empty.
            return false;
        }
    });
    public boolean countingDown;
    public boolean pwVisible;

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_forget_title);
        userIdInput = findViewById(R.id.et_user_id);
        userClearView = findViewById(R.id.iv_user_clear);
        verificationCodeInput = findViewById(R.id.et_verification_code);
        sendCodeView = findViewById(R.id.tv_send_code);
        newPwInput = findViewById(R.id.et_new_pw);
        pwClearView = findViewById(R.id.iv_pw_clear);
        pwAffirmInput = findViewById(R.id.et_pw_affirm);
        showPwView = findViewById(R.id.iv_show_pw);
        submitView = findViewById(R.id.tv_submit);
        getBackByMailView = findViewById(R.id.tv_get_back_by_mail);
        backView = findViewById(R.id.tv_back);
        backView.setOnClickListener(new CloseActivityListener(this));
        getBackByMailView.setOnClickListener(new ForgetPwToggleClickListener(this));
        userIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the account field holds text and hides again
                // when the field is emptied.
                userClearView.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        userClearView.setOnClickListener(new ForgetPwClearClickListener(this));
        pwClearView.setOnClickListener(new ForgetPwNewPasswordToggleListener(this));
        showPwView.setOnClickListener(new ForgetPwConfirmPasswordToggleListener(this));
        sendCodeView.setOnClickListener(new ForgetPwSendCodeClickListener(this));
        // Created once and held in a field so the listeners can reuse it. It asks the user to
        // enter the account to recover.
        accountInputDialog = new ToastDialog(this, "请输入需要找回的账号");
        submitView.setOnClickListener(new ForgetPwSubmitListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pw;
    }

}
