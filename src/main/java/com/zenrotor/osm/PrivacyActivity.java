/*
 * Gates the app behind a privacy dialog using the boolean "AGREE" in the "file" preferences. When
 * it is unset or false, onCreate reads this activity's application label to pick the dialog title.
 * It loads privacy.txt from assets through readTextFromStream and wires link spans, an image
 * toggle and the two buttons to listener classes that receive this activity. It then copies two
 * zip assets into the app's files directory, and that copy runs even if the dialog could not be
 * built.
 */
package com.zenrotor.osm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrotor.osm.home.HomeActivity;

import app.AgreeClickListener;
import app.DisagreeClickListener;
import app.PrivacyPolicyClickableSpan;
import app.SelectImageClickListener;
import app.UserAgreementClickableSpan;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

/**
 * First-launch gate. If "AGREE" is stored as true, it goes straight to SplashActivity. Otherwise it
 * shows a privacy dialog that cannot be cancelled and copies the bundled zips.
 */
public class PrivacyActivity extends AppCompatActivity {

    public Boolean agreedFlag;
    public Dialog dialog;
    public View dialogView;
    public Button disagreeButton;
    public Button agreeButton;

    public static final int defaultValue = 0;


    /**
     * 从输入流中获取字符串
     */
    public static String readTextFromStream(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
//            用流进行读取
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
//        字符缓冲
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            // readLine strips line terminators, so each line is re-appended with "\n"; the result
            // ends with a newline unless the stream is empty, which gives "". A read error is
            // logged and the text gathered so far is returned.
            while ((line = reader.readLine()) != null) {
//                赋值,放入sb
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);


        //初始化同意
        agreedFlag = true;

//        用户已同意隐私政策, 不再显示
        SharedPreferences preferences = getSharedPreferences("file", MODE_PRIVATE);
        // Defaults to false, so a first run, or a run after app data is cleared, takes the dialog
        // path.
        Boolean agreed = preferences.getBoolean("AGREE", false);
        if (agreed) {
            Intent intent = new Intent(PrivacyActivity.this, SplashActivity.class);
            // Puts the "payload" key in the extras with a null value rather than leaving it out.
            intent.putExtra("payload", (String) null);
            startActivity(intent);
            // finish drops this activity, so pressing back from the splash does not return here.
            finish();
        } else {


            ActivityInfo info = null;
            try {
                // If the lookup fails, info stays null and no dialog is built, but the zip copy
                // below still runs.
                info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String content = null;
            if (info != null) {
                // nonLocalizedLabel is set only when the label is a literal string; for a resource
                // label it is null, valueOf yields "null", and the else branch picks the other
                // title.
                String preTitle = String.valueOf(info.applicationInfo.nonLocalizedLabel);
        /*preTitle：父标签上自定义的主题名称（中）。
        不同的app有不同的弹窗内容。*/
                try {
                    InputStream is = getAssets().open("privacy.txt");
                    // On an IOException, content stays null and setText(null) leaves the content
                    // view empty.
                    content = readTextFromStream(is);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dialogView = LayoutInflater.from(PrivacyActivity.this).inflate(R.layout.dialog_privacy_show, null);
                TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
                if (preTitle.equals("巡场智管") || preTitle.equals("巡场智管qa")) {
                    // This findViewById searches the activity layout, not dialogView, so it hides
                    // the logo in activity_privacy behind the dialog.
                    ImageView logo = findViewById(R.id.logo_img);
                    logo.setVisibility(View.INVISIBLE);
                    tv_title.setText("欢迎使用巡场智管");
                }else {
                    tv_title.setText("欢迎使用现场智管");
                }


                TextView title_content = dialogView.findViewById(R.id.tv_content);
                title_content.setText(content);



                //实现点击不同链接跳转到对应界面
                TextView serve = dialogView.findViewById(R.id.serve);
                // The span offsets index into this exact string: 8 to 14 covers 《隐私政策》 and 15 to
                // 23 covers 《用户服务协议》, the end of the 23-character text. Any wording change must
                // move these offsets.
                SpannableString spannedString = new SpannableString("查阅并同意完整的《隐私政策》及《用户服务协议》");
                PrivacyPolicyClickableSpan privacyPolicyClickableSpan = new PrivacyPolicyClickableSpan(PrivacyActivity.this);
                UserAgreementClickableSpan userAgreementClickableSpan = new UserAgreementClickableSpan(PrivacyActivity.this);
                spannedString.setSpan(privacyPolicyClickableSpan, 8, 14, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                spannedString.setSpan(userAgreementClickableSpan, 15, 23, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                spannedString.setSpan(new ForegroundColorSpan(Color.BLUE), 8, 14, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                spannedString.setSpan(new ForegroundColorSpan(Color.BLUE), 15, 23, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

                serve.setText(spannedString);
                // LinkMovementMethod dispatches taps to the clickable spans; without it, touching
                // the links does nothing.
                serve.setMovementMethod(LinkMovementMethod.getInstance());


                ImageView selectImageView = dialogView.findViewById(R.id.selectImageView);

                selectImageView.setOnClickListener(new SelectImageClickListener(PrivacyActivity.this, selectImageView));

                // show() creates and displays the dialog; its window size and background are
                // adjusted afterwards.
                dialog = new AlertDialog.Builder(PrivacyActivity.this)
                        .setView(dialogView)
                        .show();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();


                //设置对话框的宽度为屏幕宽度的4/5
                layoutParams.width = dm.widthPixels * 4 / 5;
                // For a 1080 px wide screen, the width is 1080 * 4 / 5 = 864 and the height is 864
                // * 1.6 = 1382.4, truncated to 1382.
                layoutParams.height = (int) (layoutParams.width * 1.6);

                // With cancelling off, the back key and outside touches do not dismiss the dialog,
                // so it can only be closed through its button listeners.
                dialog.setCancelable(false);
                dialog.getWindow().setAttributes(layoutParams);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                disagreeButton = dialogView.findViewById(R.id.btn_disagree);
                disagreeButton.setEnabled(false);
                disagreeButton.setOnClickListener(new DisagreeClickListener(PrivacyActivity.this));
                agreeButton = dialogView.findViewById(R.id.btn_agree);
                // Agree uses a shared instance that is given no reference to this activity, unlike
                // the other listeners.
                agreeButton.setOnClickListener(AgreeClickListener.INSTANCE);
            }


            // Runs on every launch that has not agreed, and each copy overwrites any file of the
            // same name in getFilesDir().
            List<String> fileList = Arrays.asList("offlineFramework_prod.zip", "offlineMiniprogram_prod.zip");
            for (String fileName : fileList) {
                InputStream myInput;
                try {
                    myInput = getAssets().open(fileName);
                    File file = new File(getFilesDir(), fileName);
                    OutputStream myOutput = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in chunks of at most 1024 bytes until read returns -1 at end of
                    // stream; the > 0 test would also stop on a zero-byte read.
                    while ((length = myInput.read(buffer)) > 0) {
                        myOutput.write(buffer, 0, length);
                    }
                    myOutput.flush();
                    myOutput.close();
                    myInput.close();

                } catch (IOException e) {
                    // A failure on one file is logged, and the loop moves on to the next name.
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Only calls super, so a new intent delivered to a running instance neither replaces
     * getIntent() nor reruns the gate.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
