/*
 * Shows the details of an available app update that the starting Intent passes in: new version,
 * package size and description, under a fixed logo and title. initView reads the extras, fills the
 * matching views and wires the back and download buttons to listeners that receive this activity.
 */
package com.zenrotor.osm.home;

import android.content.Intent;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrotor.osm.R;

import app.main.core.BaseActivity;
import app.dialog.ToastDialog;
import app.home.handlers.VersionDownloadClickListener;
import app.home.handlers.VersionUpBackClickListener;

public class VersionUpActivity extends BaseActivity {

    /**
     * Kept on the instance, unlike the other extras, which are only displayed. That keeps it
     * reachable through this activity after initView returns.
     */
    public String schemaLink;
    public ToastDialog presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_version_up;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_title_back).setOnClickListener(new VersionUpBackClickListener(this));
        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra. setText shows null as empty text, but
        // the concatenation below turns it into the word null after the prefix.
        String artifactVersion = intent.getStringExtra("artifactVersion");
        schemaLink = intent.getStringExtra("schemaLink");
        String installPackageSize = intent.getStringExtra("installPackageSize");
        String artifactDesc = intent.getStringExtra("artifactDesc");

        ((ImageView) findViewById(R.id.title_logo)).setImageResource(R.drawable.logo);
        //标题
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("版本更新");
        tv_title.setGravity(Gravity.CENTER_VERTICAL);
        // 	版本更新说明
        ((TextView) findViewById(R.id.artifactDesc)).setText(artifactDesc);
        // 安装包大小
        ((TextView) findViewById(R.id.installPackageSize)).setText(installPackageSize);
        // artifactVersion
        ((TextView) findViewById(R.id.artifactVersion)).setText("新版本 " + artifactVersion);
        // sure
        ((TextView) findViewById(R.id.tv_task_done)).setOnClickListener(new VersionDownloadClickListener(this));
    }
}
