/*
 * Drives a screen that edits one account detail, chosen by the integer editInfoType extra: 0
 * changes the phone number, 1 the password, 2 the email, and 3 binds an email. initView reads the
 * extras, relabels or hides a shared set of two input rows and two code fields to suit the mode,
 * and then attaches click listeners. sendSmsCode posts the target account and a channel off the
 * main thread and hands the parsed reply to a result handler on the main thread. Two Handler
 * countdowns restore the send buttons and their canSendSms flags.
 */
package com.zenrotor.osm.home;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.home.handlers.BackClickListener;
import app.home.handlers.IgnoreErrorHandler;
import app.home.handlers.SendCodeResultHandler;
import app.home.handlers.SendSmsClickListener;
import app.home.handlers.SendSmsClickListener2;
import app.home.handlers.SmsCodeParser;
import app.home.handlers.SubmitClickListener;

import com.zenrotor.osm.App;
import com.zenrotor.osm.R;

import app.common.util.AppUtils;
import app.main.core.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditInfoActivity extends BaseActivity {

  /**
   * Mode index 0 to 3. It selects the entry in titles and the branch in initView's switch, and it
   * also decides the code channel and the label from getTypeName.
   */
  public int editInfoType;
  public String editInfoValue;
  /**
   * Set to this in initView, so it is null before then; it serves as the context for toasts and is
   * passed to AppUtils.bindLifecycle for requests.
   */
  public EditInfoActivity self;

  // 获取验证码按钮
  public TextView sendSmsButton1;
  public TextView sendSmsButton2;
  //提交按钮
  public TextView submitButton;

  // 需要修改的输入框
  public EditText editPhone1;
  /**
   * The field names fit only the phone mode: in password mode editPhone1 holds the current
   * password, editPhone2 the re-entered new password and editSmsCode1 the new password.
   */
  public EditText editPhone2;
  public EditText editSmsCode1;
  public EditText editSmsCode2;

  // 提示文字
  public TextView tvPhone1;
  public TextView tvPhone2;
  public TextView tvSmsCode1;
  public TextView tvSmsCode2;

  /**
   * Both start true and are set back to true when a countdown ends or when building a request body
   * fails.
   */
  public boolean canSendSms1 = true;
  public boolean canSendSms2 = true;

  @Override
  public int getLayoutId() {
    return R.layout.activity_edit_info;
  }

  /**
   * Used when the intent has no editInfoType extra, which puts the screen in phone-change mode.
   */
  public static final int DEFAULT_TYPE = 0;

  /**
   * Indexed by editInfoType, so the order must match the switch cases in initView.
   */
  public String[] titles = {"修改手机号", "修改密码", "修改邮箱", "绑定邮箱"};

  @Override
  public void initView() {
    Intent intent = getIntent();
    editInfoType = intent.getIntExtra("editInfoType", DEFAULT_TYPE);
    editInfoValue = intent.getStringExtra("editInfoValue");
    self = this;
    // 返回按钮
    findViewById(R.id.iv_title_back).setOnClickListener(new BackClickListener(this));
    TextView title = findViewById(R.id.tv_title);
    title.setText(titles[editInfoType]);
    title.setGravity(Gravity.CENTER_VERTICAL);

    editPhone1    = findViewById(R.id.et_phone1    );
    editPhone2    = findViewById(R.id.et_phone2    );
    editSmsCode1  = findViewById(R.id.et_sms_code1 );
    editSmsCode2  = findViewById(R.id.et_sms_code2 );
    tvPhone1    = findViewById(R.id.tv_phone1    );
    tvPhone2    = findViewById(R.id.tv_phone2    );
    tvSmsCode1  = findViewById(R.id.tv_sms_code1 );
    tvSmsCode2  = findViewById(R.id.tv_sms_code2 );
    sendSmsButton1  = findViewById(R.id.tv_btn_send_sms1     );
    sendSmsButton2  = findViewById(R.id.tv_btn_send_sms2     );
    submitButton = findViewById(R.id.tv_btn_submit);
    // Prefills the first field with the value passed in; in password mode this is the
    // current-password field.
    editPhone1.setText(editInfoValue);

    switch (editInfoType) {
      case 0:
        // 修改手机号
        tvPhone1    .setText("当前绑定手机号");
        tvPhone2    .setText("绑定新的手机号");
        tvSmsCode1  .setText("获取当前手机号验证码");
        tvSmsCode2  .setText("获取新的手机号验证码");
        submitButton.setText("换绑");
        editPhone1.setHint("请输入手机号");
        editPhone2.setHint("请输入手机号");
        editSmsCode1.setHint("请输入验证码");
        editSmsCode2.setHint("请输入验证码");
        // One LengthFilter array is shared by both phone fields, capping each at 11 characters.
        InputFilter[] filters = { new InputFilter.LengthFilter(11) };
        editPhone1.setInputType(InputType.TYPE_CLASS_PHONE);
        editPhone1.setFilters(filters);

        editPhone2.setInputType(InputType.TYPE_CLASS_PHONE);
        editPhone2.setFilters(filters);

        editSmsCode1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editSmsCode2.setInputType(InputType.TYPE_CLASS_NUMBER);
        break;
      case 1:
        // 修改密码
        tvPhone1    .setText("当前密码");
        tvPhone2    .setText("重新输入新密码");
        tvSmsCode1  .setText("输入新密码");
        tvSmsCode2  .setVisibility(View.GONE);
        submitButton.setText("修改");
        editPhone1.setHint("请输入");
        editPhone2.setHint("请输入");
        editSmsCode1.setHint("请输入");
        editSmsCode2.setVisibility(View.GONE);
        sendSmsButton1.setVisibility(View.GONE);
        sendSmsButton2.setVisibility(View.GONE);
        editPhone1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editPhone2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editSmsCode1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editSmsCode2.setInputType(InputType.TYPE_CLASS_TEXT);
        break;
      case 2:
        // 修改邮箱
        tvPhone1    .setText("当前绑定邮箱");
        tvPhone2    .setText("绑定新的邮箱");
        tvSmsCode1  .setText("获取当前邮箱验证码");
        tvSmsCode2  .setText("获取新的邮箱验证码");
        submitButton.setText("修改");
        editPhone1.setHint("请输入邮箱");
        editPhone2.setHint("请输入新的邮箱");
        editSmsCode1.setHint("请输入验证码");
        editSmsCode2.setHint("请输入验证码");
        editPhone1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editPhone2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        editSmsCode1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editSmsCode2.setInputType(InputType.TYPE_CLASS_NUMBER);
        break;
      // Binding has no old value, so the whole second row is hidden, including its code field and
      // send button.
      case 3:
        // 绑定邮箱
        tvPhone1    .setText("绑定邮箱");
        tvSmsCode1  .setText("获取邮箱验证码");
        editPhone1  .setHint("请输入邮箱");
        editSmsCode1.setHint("请输入验证码");
        submitButton.setText("绑定");
        editPhone1  .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editSmsCode1.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvPhone2    .setVisibility(View.GONE);
        tvSmsCode2  .setVisibility(View.GONE);
        editPhone2  .setVisibility(View.GONE);
        editSmsCode2.setVisibility(View.GONE);
        sendSmsButton2.setVisibility(View.GONE);
        break;
      // Any other type leaves labels, hints and input types as the layout defines them.
      default:
        break;
    }

    // Listeners are attached in every mode, including to buttons hidden above.
    sendSmsButton1.setOnClickListener(new SendSmsClickListener(this));
    sendSmsButton2.setOnClickListener(new SendSmsClickListener2(this));
    submitButton.setOnClickListener(new SubmitClickListener(this));

  }

  /**
   * Counts down on the first button's label: msg.what carries the seconds left, and each message
   * reposts itself with one less after 1000 ms. A message with what 1 resets the label, background
   * and canSendSms1 at once, so a countdown started at 60 shows 60s down to 2s and then the idle
   * text. The handler uses the looper of the thread that constructs the activity.
   */
  public Handler countdownHandler1 = new Handler(Looper.myLooper(), new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      int i = msg.what;
      sendSmsButton1.setText("还剩" + i + "s");
      if (i - 1 > 0) {
        countdownHandler1.sendEmptyMessageDelayed(i - 1, 1000);
      } else {
        sendSmsButton1.setText("获取验证码");
        sendSmsButton1.setBackground(getDrawable(R.drawable.bg_9_blue));
        canSendSms1 = true;
      }
      // Returning false lets the Handler's own handleMessage run after this callback.
      return false;
    }
  });

  /**
   * Same countdown for the second send button; at the end it restores canSendSms2.
   */
  public Handler countdownHandler2 = new Handler(Looper.myLooper(), new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      int i = msg.what;
      sendSmsButton2.setText("还剩" + i + "s");
      if (i - 1 > 0) {
        countdownHandler2.sendEmptyMessageDelayed(i - 1, 1000);
      } else {
        sendSmsButton2.setText("获取验证码");
        sendSmsButton2.setBackground(getDrawable(R.drawable.bg_9_blue));
        canSendSms2 = true;
      }
      return false;
    }
  });

  /**
   * 发送验证码
   */
  public final void sendSmsCode(boolean first) {
    try {
      String url = "https://www.app-service.example/api/osm/app/v1/" + "my/tenantmp/tenant/modify-account-send-sms";
      JSONObject param     = new JSONObject();
      // When first is true the code goes to the current value in the first field; otherwise it
      // goes to the new value in the second field.
      EditText editText = first ? editPhone1 : editPhone2;
      param.put("sendAccount", editText.getText().toString());
      // Only type 0 uses the SMS channel; types 2, 3 and any other value request an email code.
      param.put("optionType", editInfoType == 0 ? "smsWay" : "emailWay");
      String body = param.toString();
      String authorization = App.appManager.getPrefs().getString("Authorization", "");
      // Headers stay null when no token is stored, so the request goes out without an
      // Authorization header.
      HashMap<String, String> headers = null;
      if (!TextUtils.isEmpty(authorization)) {
        headers = new HashMap<>();
        headers.put("Authorization", authorization);
      }
      // The call runs on the IO scheduler and the reply is parsed on the computation scheduler.
      // SendCodeResultHandler then receives it on the main thread, the chain passes through
      // AppUtils.bindLifecycle with this activity, and errors go to IgnoreErrorHandler.
      App.asyncHttpClient.request(url, 2, null, body, headers, 0, 0)
          .subscribeOn(Schedulers.io())
          .observeOn(Schedulers.computation())
          .map(SmsCodeParser.INSTANCE)
          .observeOn(AndroidSchedulers.mainThread())
          .as(AppUtils.bindLifecycle(self))
          .subscribe(new SendCodeResultHandler(this, first), IgnoreErrorHandler.INSTANCE);
    } catch (JSONException e) {
      e.getMessage();
      // A JSON failure means no request was sent, so both send buttons are made available again.
      AppUtils.showToast(self, e.getMessage());
      canSendSms1 = true;
      canSendSms2 = true;
    }
  }

  /**
   * Types 2, 3 and any other value fall through to the email label.
   */
  public final String getTypeName() {
    return editInfoType == 0 ? "手机号" : (editInfoType == 1 ? "密码" : "邮箱");
  }

  /**
   * Checks the first field and, when it is empty, shows a prompt built from getTypeName, such as
   * 请先输入手机号 in phone mode.
   */
  public final boolean checkInputPhone() {
    boolean input = !TextUtils.isEmpty(editPhone1.getText().toString());
    if (!input) {
      AppUtils.showToast(self, "请先输入" + getTypeName());
    }
    return input;
  }

  /**
   * Same check on the second field, which holds the new value; the prompt inserts 新的 before the
   * type name.
   */
  public final boolean checkNewInput() {
    boolean input = !TextUtils.isEmpty(editPhone2.getText());
    if (!input) {
      AppUtils.showToast(self, "请先输入新的" + getTypeName());
    }
    return input;
  }

}
