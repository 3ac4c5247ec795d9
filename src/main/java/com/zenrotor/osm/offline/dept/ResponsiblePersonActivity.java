/*
 * Lists the accounts of the job group passed in the launching intent, read from the local account
 * table, and refreshes the list when the user searches by account name. initView reads the job
 * group id and name, attaches the back, confirm, search and item-click listeners (each given this
 * activity) and loads the unfiltered list. loadAccounts reruns the query for every search, always
 * limited to that job group. This file sets no result itself.
 */
package com.zenrotor.osm.offline.dept;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.db.AccountBeanDao;

import app.main.core.BaseActivity;
import app.model.ReportEntry;
import app.offline.dept.adapter.PersonBackClickListener;
import app.offline.dept.adapter.PersonConfirmClickListener;
import app.offline.dept.adapter.PersonItemClickListener;
import app.offline.dept.adapter.PersonSearchClickListener;
import app.offline.dept.adapter.ResponsiblePersonAdapter;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ResponsiblePersonActivity extends BaseActivity {
    public String jobGroupId;
    public String jobGroupName;
    public AccountBeanDao accountDao;
    public BaseQuickAdapter<ReportEntry, BaseViewHolder> adapter;
    /**
     * Backing list for the adapter; cleared and refilled on each load, then passed to setList.
     */
    public List<ReportEntry> accounts = new ArrayList<>();


    @Override
    public void initView() {
        Intent intent = getIntent();
        // Reads the "jobGroupID" and "jobGroupName" extras that JobGroupActivity puts on its
        // launch intent; jobGroupId then limits every account query.
        jobGroupId = intent.getStringExtra("jobGroupID");
        jobGroupName = intent.getStringExtra("jobGroupName");
        App app = (App) this.getApplication();
        accountDao = app.getDaoSession().getAccountBeanDao();

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("请选择责任人");
        findViewById(R.id.iv_title_back).setOnClickListener(new PersonBackClickListener(this));

        TextView tvCompanyName = findViewById(R.id.tv_company_name);
        // The header view shows the job group's name in the same spot where the department screen
        // shows the department's.
        tvCompanyName.setText(jobGroupName);

        findViewById(R.id.tv_btn_confirm).setOnClickListener(new PersonConfirmClickListener(this));

        EditText etSearchKeyword = (EditText) findViewById(R.id.et_search_keyword);
        etSearchKeyword.setHint("搜索责任人姓名");

        TextView tvSearch = findViewById(R.id.tv_btn_search);
        tvSearch.setOnClickListener(new PersonSearchClickListener(this, etSearchKeyword));

        RecyclerView rvList = findViewById(R.id.rv_items);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResponsiblePersonAdapter(this, R.layout.layout_department_item);
        rvList.setAdapter(adapter);
        // item click listener of the adapter
        adapter.setOnItemClickListener(new PersonItemClickListener(this));

        // An empty string takes the unfiltered branch, so the screen opens with every account of
        // the job group.
        loadAccounts("");
    }

    /**
     * Always filters on JobGroupId; a non-empty query also requires AccountName LIKE '%query%', so
     * the keyword matches anywhere in the name. The results replace the adapter's list.
     */
    public final void loadAccounts(String query) {
        accounts.clear();

        QueryBuilder<ReportEntry> queryBuilder = accountDao.queryBuilder();
        if (!TextUtils.isEmpty(query)) {
            queryBuilder.where(AccountBeanDao.Properties.JobGroupId.eq(jobGroupId), AccountBeanDao.Properties.AccountName.like("%" + query + "%"));
            Query<ReportEntry> query1 = queryBuilder.build();
            accounts.addAll(query1.list());
        } else {
            queryBuilder.where(AccountBeanDao.Properties.JobGroupId.eq(jobGroupId));
            Query<ReportEntry> query1 = queryBuilder.build();
            accounts.addAll(query1.list());
        }
        // hand the results to the adapter
        adapter.setList(accounts);
    }



    @Override
    public int getLayoutId() {
        // Shares its layout with the department and job-group screens.
        return R.layout.activity_select_department;
    }
}
