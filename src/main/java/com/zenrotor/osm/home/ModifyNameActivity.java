/*
 * Sets up the edit-name screen once its layout is inflated: back and done buttons get their
 * listeners, the title is fixed and centred vertically, and the field starts with the passed name.
 */
package com.zenrotor.osm.home;

import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrotor.osm.R;

import app.home.handlers.ClearTextClickListener;
import app.home.handlers.ModifyNameBackListener;
import app.home.handlers.ModifyNameSaveListener;
import app.main.core.BaseActivity;

/**
 * Edits the user's name (extra "accountName"); saving returns it as "modifyUserName".
 */
public class ModifyNameActivity extends BaseActivity {

    /**
     * Public and assigned only in initView, so the listeners given this activity can read the
     * typed name after that.
     */
    public EditText nameEditText;

    @Override
    public int getLayoutId() {
        // The layout must contain every view id that initView looks up.
        return R.layout.activity_modify_name;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_title_back).setOnClickListener(new ModifyNameBackListener(this));
        findViewById(R.id.tv_task_done).setOnClickListener(new ModifyNameSaveListener(this));
        TextView title = findViewById(R.id.tv_title);
        title.setText("修改姓名");
        title.setGravity(Gravity.CENTER_VERTICAL);
        nameEditText = findViewById(R.id.et_name);
        // A missing "accountName" extra gives null, which leaves the field empty.
        nameEditText.setText(getIntent().getStringExtra("accountName"));
        findViewById(R.id.iv_name_clear).setOnClickListener(new ClearTextClickListener(this));
    }

}
