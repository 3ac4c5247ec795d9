/*
 * Rebuilds three local tables (departments, job groups and accounts) from the JSON org list kept
 * in a ticket row, then shows the departments for the user to pick from. Each org object becomes a
 * department row, each entry of its jobGroupList becomes a job-group row, and each entry of an
 * accountList becomes an account row. JobGroupActivity and ResponsiblePersonActivity then query
 * those tables by orgId and jobGroupId. If the intent names an earlier chosen department, that row
 * is marked active and JobGroupActivity opens for it, passing along any chosen job group so the
 * chain can reopen down to the person list. confirmSelection returns the active department with
 * the job group and person fields.
 */
package com.zenrotor.osm.offline.dept;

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
import com.zenrotor.osm.db.AccountBeanDao;
import com.zenrotor.osm.db.DepartmentBeanDao;
import com.zenrotor.osm.db.JobGroupBeanDao;
import com.zenrotor.osm.db.TicketBeanDao;

import app.common.util.AppUtils;
import app.main.core.BaseActivity;
import app.model.AccountEntity;
import app.model.JobGroupRecord;
import app.model.ReportEntry;
import app.model.TicketEntity;
import app.offline.dept.adapter.DepartmentBackClickListener;
import app.offline.dept.adapter.DepartmentConfirmClickListener;
import app.offline.dept.adapter.DepartmentItemClickListener;
import app.offline.dept.adapter.DepartmentResultHandler;
import app.offline.dept.adapter.DepartmentSearchClickListener;
import app.offline.dept.adapter.SelectDepartmentAdapter;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDepartmentActivity extends BaseActivity {
    public DepartmentBeanDao departmentDao;
    public JobGroupBeanDao jobGroupDao;
    public AccountBeanDao accountDao;
    public TicketBeanDao ticketDao;
    public String selectedDeptId;
    public String selectedJobGroupId;
    public BaseQuickAdapter<JobGroupRecord, BaseViewHolder> adapter;

    public String jobGroupName;
    /**
     * Backing list for the adapter; cleared and refilled on each load.
     */
    public List<JobGroupRecord> departments = new ArrayList<>();
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Set from App.token; it is the key used to load the ticket row and the last constructor
     * argument of every department record built here.
     */
    public String orgId;
    /**
     * jobGroupId, jobGroupName, personId and personName are not assigned in this file;
     * confirmSelection adds each pair to the result only when its id is non-empty.
     */
    public String jobGroupId;
    public String personId;
    public String personName;


    @Override
    public void initView() {
        // Registered before the preselection step at the end of initView can launch
        // JobGroupActivity.
        resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DepartmentResultHandler(this));
        App app = (App) this.getApplication();
        ticketDao = app.getDaoSession().getTicketBeanDao();
        orgId = App.token;
        departmentDao = app.getDaoSession().getDepartmentBeanDao();
        jobGroupDao = app.getDaoSession().getJobGroupBeanDao();
        accountDao = app.getDaoSession().getAccountBeanDao();

        selectedDeptId = getIntent().getStringExtra("selectedDept");
        selectedJobGroupId = getIntent().getStringExtra("SELECTED_JOB_GROUP");

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("请选择责任部门");
        findViewById(R.id.iv_title_back).setOnClickListener(new DepartmentBackClickListener(this));

        findViewById(R.id.tv_btn_confirm).setOnClickListener(new DepartmentConfirmClickListener(this));

        EditText etSearchKeyword = (EditText) findViewById(R.id.et_search_keyword);
        TextView tvSearch = findViewById(R.id.tv_btn_search);
        tvSearch.setOnClickListener(new DepartmentSearchClickListener(this, etSearchKeyword));

        RecyclerView rvList = findViewById(R.id.rv_items);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectDepartmentAdapter(this, R.layout.layout_department_item);
        rvList.setAdapter(adapter);
        // item click listener of the adapter
        adapter.setOnItemClickListener(new DepartmentItemClickListener(this));

        //get from ticket table
        try {
            // Clearing all three tables before inserting means the tables hold only what the
            // current ticket's JSON describes, with no rows left over from an earlier load.
            departmentDao.deleteAll();
            jobGroupDao.deleteAll();
            accountDao.deleteAll();

            // The ticket row is looked up by orgId, and its orgList field holds the JSON array
            // parsed below.
            TicketEntity ticketEntity = ticketDao.load(orgId);
            String json = ticketEntity.orgList;
            // 将JSON字符串转换为JSONArray
            JSONArray jsonArray = new JSONArray(json);

            // 解析数据
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject orgObject = jsonArray.optJSONObject(i);
                // optString returns an empty string for a missing key, so a department row is
                // still written with empty fields instead of the parse stopping.
                JobGroupRecord record = new JobGroupRecord(orgObject.optString("orgId"),orgObject.optString("orgNum"),orgObject.optString("orgName"), orgId);
                // insertOrReplace replaces any existing row with the same key, so if an id appears
                // twice the later entry wins.
                departmentDao.insertOrReplace(record);
                JSONArray jobGroupList = orgObject.optJSONArray("jobGroupList");
                // A missing or empty jobGroupList is skipped, so a department may have no job
                // groups.
                if (jobGroupList!=null && jobGroupList.length()>0) {
                    for (int j=0;j<jobGroupList.length();j++) {
                        JSONObject jobGroupObject = jobGroupList.optJSONObject(j);
                        // The job group's orgId is read from the job-group object itself, not
                        // taken from the enclosing department; JobGroupActivity filters on this
                        // stored value.
                        AccountEntity entity = new AccountEntity(jobGroupObject.optString("jobGroupId"),jobGroupObject.optString("jobGroupName"), jobGroupObject.optString("orgId"));
                        jobGroupDao.insertOrReplace(entity);
                        JSONArray accountList = jobGroupObject.optJSONArray("accountList");
                        if (accountList != null && accountList.length()>0) {
                            for (int k = 0; k < accountList.length(); k++) {
                                JSONObject accountObject = accountList.optJSONObject(k);
                                // Likewise the account's jobGroupId comes from the account object,
                                // and ResponsiblePersonActivity filters on it.
                                ReportEntry accountEntity = new ReportEntry(accountObject.optString("accountId"),accountObject.optString("orgMemberId"), accountObject.optString("accountName"), accountObject.optString("jobGroupId"));
                                accountDao.insertOrReplace(accountEntity);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.getMessage();
        }

        // Runs after the rebuild so the list reflects the new table, and before the preselection
        // loop, which scans the adapter's data.
        loadDepartments("");

        if (!TextUtils.isEmpty(selectedDeptId)) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                JobGroupRecord department = adapter.getItem(i);
                // The first department whose orgId matches is marked active, and the method
                // returns after launching so that only one job-group screen opens.
                if (department.orgId.equals(selectedDeptId)) {
                    department.active = true;
                    adapter.notifyItemChanged(i);
                    Intent intent = new Intent(this, JobGroupActivity.class);
                    intent.putExtra("departmentName", department.orgName);
                    intent.putExtra("departmentId", department.orgId);
                    // Forwarding the job group lets JobGroupActivity mark that row in turn and
                    // open the person screen.
                    if (!TextUtils.isEmpty(selectedJobGroupId)) {
                        intent.putExtra("SELECTED_JOB_GROUP", selectedJobGroupId);
                    }
                    resultLauncher.launch(intent, null);
                    return;
                }
            }
        }
    }

    /**
     * Unlike the other two screens this has no parent filter: an empty query uses loadAll, and
     * otherwise rows whose OrgName contains the keyword are returned, e.g. "ab" matches "abc" and
     * "cab".
     */
    public final void loadDepartments(String query) {
        departments.clear();
        if (!TextUtils.isEmpty(query)) {
            QueryBuilder<JobGroupRecord> queryBuilder = departmentDao.queryBuilder();
            queryBuilder.where(DepartmentBeanDao.Properties.OrgName.like("%" + query + "%"));
            Query<JobGroupRecord> query1 = queryBuilder.build();
            departments.addAll(query1.list());
        } else {
            List<JobGroupRecord> list = departmentDao.loadAll();
            departments.addAll(list);
        }
        // hand the results to the adapter
        adapter.setList(departments);
    }

    /**
     * There is no guard for an empty list; in that case the loop never runs and the toast shows.
     * The first active row is returned under result code 2000 with id, number and name, and the
     * activity finishes.
     */
    public final void confirmSelection() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            JobGroupRecord department = adapter.getData().get(i);
            if (department.active) {
                Intent intent = new Intent();
                intent.putExtra("departmentId", department.orgId);
                intent.putExtra("dept_num", department.orgNum);
                intent.putExtra("departmentName", department.orgName);
                if (!TextUtils.isEmpty(jobGroupId)) {
                    intent.putExtra("jobGroupID", jobGroupId);
                    intent.putExtra("jobGroupName", jobGroupName);
                }
                if (!TextUtils.isEmpty(personId)) {
                    intent.putExtra("personID", personId);
                    intent.putExtra("personName", personName);
                }
                setResult(2000, intent);
                finish();
                return;
            }
        }
        // Reached when no row is active; the screen stays open.
        AppUtils.showToast(this,"请选择一个部门");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_department;
    }
}
