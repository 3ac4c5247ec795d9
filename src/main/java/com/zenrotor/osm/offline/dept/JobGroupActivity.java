/*
 * Shows the job groups of one department, read from the local job-group table, and lets the user
 * filter them by name, mark one and return it to the caller. initView reads the department from
 * the launching intent, attaches the back, confirm, search and item-click listeners (each given
 * this activity) and fills the list through loadJobGroups. If the intent names an earlier chosen
 * job group, that row is marked enabled and ResponsiblePersonActivity opens for it at once through
 * resultLauncher. confirmSelection sends back the first enabled row together with the personId and
 * personName fields, which this file reads but never assigns.
 */
package com.zenrotor.osm.offline.dept;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.db.JobGroupBeanDao;

import app.common.util.AppUtils;
import app.main.core.BaseActivity;
import app.model.AccountEntity;
import app.offline.dept.adapter.JobGroupAdapter;
import app.offline.dept.adapter.JobGroupBackClickListener;
import app.offline.dept.adapter.JobGroupConfirmClickListener;
import app.offline.dept.adapter.JobGroupItemClickListener;
import app.offline.dept.adapter.JobGroupSearchClickListener;
import app.offline.dept.adapter.PersonPickResultHandler;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class JobGroupActivity extends BaseActivity {
    public String departmentId;
    public String departmentName;
    public String selectedJobGroupId;
    public JobGroupBeanDao jobGroupDao;
    public BaseQuickAdapter<AccountEntity, BaseViewHolder> adapter;
    /**
     * Backing list for the adapter; each load clears and refills it before passing it to setList.
     */
    public List<AccountEntity> jobGroups = new ArrayList<>();
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Never assigned here, so confirmSelection puts whatever these hold at that moment into the
     * result, null if nothing set them.
     */
    public String personId;
    public String personName;

    public Activity activity;

    @Override
    public void initView() {

        activity = this;
        // Registered at the start of initView, so the launcher exists before the preselection step
        // at the end of initView can call launch.
        resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PersonPickResultHandler(this));

        Intent intent = getIntent();
        // departmentId is the OrgId filter for every query in loadJobGroups, including searches.
        departmentId = intent.getStringExtra("departmentId");
        departmentName = intent.getStringExtra("departmentName");
        App app = (App) this.getApplication();
        jobGroupDao = app.getDaoSession().getJobGroupBeanDao();

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("请选择岗位");
        findViewById(R.id.iv_title_back).setOnClickListener(new JobGroupBackClickListener(this));

        TextView tvCompanyName = findViewById(R.id.tv_company_name);
        tvCompanyName.setText(departmentName);

        findViewById(R.id.tv_btn_confirm).setOnClickListener(new JobGroupConfirmClickListener(this));

        EditText etSearchKeyword = (EditText) findViewById(R.id.et_search_keyword);
        etSearchKeyword.setHint("搜索岗位名称");

        TextView tvSearch = findViewById(R.id.tv_btn_search);
        tvSearch.setOnClickListener(new JobGroupSearchClickListener(this, etSearchKeyword));

        RecyclerView rvList = findViewById(R.id.rv_items);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JobGroupAdapter(this, R.layout.layout_department_item);
        rvList.setAdapter(adapter);
        // item click listener of the adapter
        adapter.setOnItemClickListener(new JobGroupItemClickListener(this));

        // An empty string takes the unfiltered branch and lists every job group of the department;
        // this has to run before the preselection loop, which scans the adapter's data.
        loadJobGroups("");

        // Key "SELECTED_JOB_GROUP" is the one SelectDepartmentActivity forwards when it reopens a
        // previous choice.
        selectedJobGroupId = getIntent().getStringExtra("SELECTED_JOB_GROUP");
        if (!TextUtils.isEmpty(selectedJobGroupId)) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                AccountEntity account = adapter.getItem(i);
                // Only the first matching row is marked and the method returns right away, so at
                // most one person picker is launched.
                if (account.jobGroupId.equals(selectedJobGroupId)) {
                    account.enabled = true;
                    adapter.notifyItemChanged(i);
                    Intent intentPerson = new Intent(this, ResponsiblePersonActivity.class);
                    // Extra keys "jobGroupName" and "jobGroupID" are the ones
                    // ResponsiblePersonActivity reads in its initView.
                    intentPerson.putExtra("jobGroupName", account.jobGroupName);
                    intentPerson.putExtra("jobGroupID", account.jobGroupId);
                    resultLauncher.launch(intentPerson, null);
                    return;
                }
            }
        }
    }

    /**
     * Clears the list and runs a single query restricted to departmentId; a non-empty query adds a
     * LIKE '%query%' condition on JobGroupName, so "ab" matches both "abc" and "cab". Either way
     * the results replace the adapter's list.
     */
    public final void loadJobGroups(String query) {
        jobGroups.clear();

        QueryBuilder<AccountEntity> queryBuilder = jobGroupDao.queryBuilder();
        if (!TextUtils.isEmpty(query)) {
            queryBuilder.where(JobGroupBeanDao.Properties.OrgId.eq(departmentId), JobGroupBeanDao.Properties.JobGroupName.like("%" + query + "%"));
            Query<AccountEntity> query1 = queryBuilder.build();
            jobGroups.addAll(query1.list());
        } else {
            queryBuilder.where(JobGroupBeanDao.Properties.OrgId.eq(departmentId));
            Query<AccountEntity> query1 = queryBuilder.build();
            jobGroups.addAll(query1.list());
        }
        // hand the results to the adapter
        adapter.setList(jobGroups);
    }

    /**
     * Returns silently when there is no adapter or no rows. Otherwise the first row with enabled
     * set is returned under result code 2000 with its id and name plus personId and personName,
     * and the activity finishes.
     */
    public final void confirmSelection() {
        if (adapter == null || adapter.getData().size() <= 0) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            AccountEntity jobGroup = adapter.getData().get(i);
            if (jobGroup.enabled) {
                Intent intent = new Intent();
                intent.putExtra("jobGroupID", jobGroup.jobGroupId);
                intent.putExtra("jobGroupName", jobGroup.jobGroupName);
                intent.putExtra("personID", personId);
                intent.putExtra("personName", personName);
                setResult(2000, intent);
                finish();
                return;
            }
        }
        // Reached only when rows exist but none is enabled; the screen stays open.
        AppUtils.showToast(activity,"请选择一个岗位");
    }


    @Override
    public int getLayoutId() {
        // Uses the same layout as the department and person screens, which is why each sets its
        // own title and hint text.
        return R.layout.activity_select_department;
    }
}
