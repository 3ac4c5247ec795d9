/*
 * Shows a list of the account's security details and reloads it from the server each time the
 * screen resumes. initView builds the title, the list and an adapter that renders each ConfigBean
 * row. onResume posts a query, parses the reply off the main thread with SecurityInfoParser and
 * passes the result to SecurityInfoConsumer, which is given this activity. showAccountInfo turns a
 * phone number and an email into three rows and replaces the adapter's data. The activity and
 * adapter fields are shared state that initView must set before onResume or showAccountInfo use
 * them.
 */
package com.zenrotor.osm.home;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;

import app.main.core.BaseActivity;
import app.home.handlers.SecurityBackClickListener;
import app.home.handlers.SecurityErrorConsumer;
import app.home.handlers.SecurityInfoConsumer;
import app.home.handlers.SecurityInfoParser;
import app.home.handlers.SecurityItemClickListener;
import app.home.widget.CircleCropTransformation;
import app.model.ConfigBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Collections;
import app.common.util.AppUtils;

public class SecurityInfoActivity extends BaseActivity {

    /**
     * Set to this in initView. The adapter's convert and the lifecycle binding in onResume both
     * read it, so it stays null until initView has run.
     */
    public SecurityInfoActivity activity;
    public BaseQuickAdapter<ConfigBean, BaseViewHolder> adapter;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_info;
    }


    @Override
    public void initView() {
        activity = this;
        findViewById(R.id.iv_title_back).setOnClickListener(new SecurityBackClickListener(this));
        TextView titleTextView = findViewById(R.id.tv_title);
        titleTextView.setText("安全信息");
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        RecyclerView securityInfoList = findViewById(R.id.rv_option);
        securityInfoList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data and is filled later by setList. Each row shows host as
        // its label and port as its value text.
        adapter = new BaseQuickAdapter<ConfigBean, BaseViewHolder>(R.layout.layout_user_info_edit_item, null) {
            @Override
            public void convert(BaseViewHolder holder, ConfigBean item) {
                holder.setText(R.id.tv_option_title, item.host);
                TextView valueView = holder.setText(R.id.tv_value, item.port)
                        .getView(R.id.tv_value);
                // The trailing arrow is hidden when verbose is true and shown otherwise.
                holder.setGone(R.id.iv_arrow, item.verbose);
                // Secure rows show the icon, and debug picks the form. With debug, Glide loads
                // port into the icon with a circle crop and the value text is hidden. Without
                // debug, port is shown as white text.
                if (item.secure) {
                    ImageView headImage = holder.getView(R.id.iv_icon);
                    if (item.debug) {
                        Glide.with(activity).load(item.port)
                                .transform(new CircleCropTransformation()).into(headImage);
                        valueView.setVisibility(View.GONE);
                        holder.setGone(R.id.iv_icon, false);
                    } else {
                        valueView.setTextColor(Color.parseColor("#ffffff"));
                        holder.setGone(R.id.iv_icon, false);
                        String userName = item.port;
                        // Only the first three characters are kept, so a port of "abcdef" shows as
                        // "abc". Values of three characters or fewer keep the text set above.
                        if (userName.length() > 3) {
                            valueView.setText(userName.substring(0, 3));
                        }
                    }
                } else {
                    // Plain rows hide the icon and restore the value text's visibility and dark
                    // color. A recycled holder may still carry the state of a secure row.
                    holder.setGone(R.id.iv_icon, true);
                    valueView.setVisibility(View.VISIBLE);
                    valueView.setTextColor(Color.parseColor("#D9000000"));
                }
            }
        };
        securityInfoList.setAdapter(adapter);
        adapter.setOnItemClickListener(new SecurityItemClickListener(this));
    }

    /**
     * Builds three rows with secure and verbose false, so each one takes the plain branch of
     * convert: value visible, icon hidden and arrow shown. The password row gets an empty value.
     * setList replaces whatever the adapter held before.
     */
    public final void showAccountInfo(String phone, String email) {
        List<ConfigBean> dataList = new ArrayList<>();
        ConfigBean bean = new ConfigBean();
        bean.host = "手机号";
        bean.port = phone;
        bean.secure = false;
        bean.verbose = false;
        dataList.add(bean);

        ConfigBean bean4 = new ConfigBean();
        bean4.host = "密码";
        bean4.port = "";
        bean4.secure = false;
        bean4.verbose = false;
        dataList.add(bean4);

        ConfigBean bean5 = new ConfigBean();
        bean5.host = "邮箱";
        bean5.port = email;
        bean5.secure = false;
        bean5.verbose = false;
        dataList.add(bean5);

        adapter.setList(dataList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen queries the bound account data again.
        String queryApi = "https://www.service.example/api/osm/app/v1/" + "my/tenantmp/account/query-bind";
        String token = App.appManager.getPrefs().getString("Authorization", "");
        // Only send the header when a token is stored
        HashMap<String, String> headers = !TextUtils.isEmpty(token) ? new HashMap<>(Collections.singletonMap("Authorization", token)) : null;
        (App.asyncHttpClient.request(queryApi, 2, null, "{}", headers, 0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(SecurityInfoParser.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AppUtils.bindLifecycle(activity)))
                .subscribe(new SecurityInfoConsumer(this), SecurityErrorConsumer.INSTANCE);
    }
}
