/*
 * Static screen whose content comes entirely from its layout; initView only wires the back arrow
 * and sets a vertically centred title.
 */
package com.zenrotor.osm.home;

import android.view.Gravity;
import android.widget.TextView;

import com.zenrotor.osm.R;

import app.home.handlers.NewVersionBackListener;
import app.main.core.BaseActivity;

/**
 * Shown when the app is already the newest version.
 */
public class NewVersionActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_version;
    }

    @Override
    public void initView() {
        // The back arrow's behaviour is in NewVersionBackListener, which receives this activity.
        findViewById(R.id.iv_title_back).setOnClickListener(new NewVersionBackListener(this));
        TextView title = findViewById(R.id.tv_title);
        title.setText("版本更新");
        title.setGravity(Gravity.CENTER_VERTICAL);
    }

}
