/*
 * Drives the screen that records one offline repair report for an equipment task, stored through
 * greenDAO. initView wires the DAOs, dialogs and views. It then decides from the task state and
 * the stored FilePathRecord whether the report can be edited, and loads or creates currentRecord
 * before filling the fields and media lists from it. Capturing media runs requestMediaPermission,
 * then launchMediaPicker, which stores mediaUri, then onActivityResult, which hands the file to a
 * compressor and its listener. refreshMediaSlots must run only after currentRecord and both
 * adapters exist, since it reads the record's key and rebuilds the adapters' lists and heights.
 */
package com.zenrotor.osm.offline.task;

import com.zenrotor.osm.db.DelProblemItemDao;

import org.greenrobot.eventbus.EventBus;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import org.greenrobot.greendao.query.QueryBuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shawnlin.numberpicker.NumberPicker;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.db.DelFileDao;
import com.zenrotor.osm.db.EquipmentTaskBeanDao;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.db.ProblemItemDao;
import com.zenrotor.osm.db.TicketBeanDao;

import com.hjq.permissions.XXPermissions;
import app.main.core.BaseActivity;
import app.dialog.BottomDialog;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.jalsavik.ui.PhotoAdapter;
import app.jalsavik.ui.VideoAdapter;
import app.model.DelProblemItem;
import app.model.FilePath;
import app.model.FilePathRecord;
import app.model.GenderOption;
import app.model.TaskDetail;
import app.model.TicketEntity;
import app.model.ValueHolder;
import app.offline.task.listener.RepairReportBackClick;
import app.offline.task.listener.RepairReportChildClick;
import app.offline.task.listener.RepairReportDialogListener;
import app.offline.task.listener.RepairReportDownloadCallback;
import app.offline.task.listener.RepairReportItemClick;
import app.offline.task.listener.RepairReportItemClickListener;
import app.offline.task.listener.RepairReportItemClickListener2;
import app.offline.task.listener.RepairReportLongClick;
import app.offline.task.listener.RepairReportNoopClickListener;
import app.offline.task.listener.RepairReportPersonPickListener;
import app.offline.task.listener.RepairReportPhotoClickListener;
import app.offline.task.listener.RepairReportPickerListener;
import app.offline.task.listener.RepairReportResultCallback;
import app.offline.task.listener.RepairReportShowDialogListener;
import app.offline.task.listener.RepairReportSubmitClick;
import app.offline.task.listener.RepairReportSubmitClickListener;
import app.offline.task.listener.RepairReportSubmitListener;
import app.offline.task.listener.RepairReportTimePickerListener;
import app.offline.task.listener.RepairReportZipListener;
import app.offline.task.listener.DialogConfirmListener;
import app.offline.task.listener.DialogDismissListener;
import app.offline.task.listener.DialogDismissListener2;
import app.util.MediaUtils;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.common.util.AppUtils;
import com.hjq.permissions.OnPermissionCallback;
import top.zibin.luban.Luban;

public class RepairReportActivity extends BaseActivity {
    /**
     * Mode 0 is the value launchMediaPicker treats as image capture; any other mode records video.
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * Shown before the permission request and dismissed in every branch of the permission
     * callback.
     */
    public PopupWindow permissionPopup;
    public TicketBeanDao ticketDao;
    public ProblemItemDao problemItemDao;
    /**
     * The report being edited; initView either reuses the stored row or builds a new one, and its
     * id or preProblemId keys every FilePath row queried here.
     */
    public FilePathRecord currentRecord;
    public FilePathDao filePathDao;
    public EquipmentTaskBeanDao equipmentTaskDao;
    public DelFileDao delFileDao;
    public String equipmentId;
    public String title;
    public View equipmentNameLayout;
    public RepairReportActivity activity;
    /**
     * Target of the pending camera capture; it is saved and restored with the instance state so
     * onActivityResult can still read it if the activity is recreated while the camera runs.
     */
    public Uri mediaUri;
    /**
     * True only when the title extra equals the exact repair literal; it controls whether the
     * equipment name row is shown.
     */
    public boolean isRepair;
    /**
     * True when the task's state name is "Completed"; it locks both media adapters, shows the
     * plain description text, hides the button row and suppresses the add-media slots.
     */
    public boolean readOnly;
    /**
     * Parsed from the ticket's JSON lists; initView later marks with selected = 1 the entry whose
     * value matches the record.
     */
    public List<GenderOption> faultLevelOptions;
    public List<GenderOption> stateOptions;
    public ActivityResultLauncher<Intent> personLauncher;
    public TextView departmentView;
    public TextView responsibleJobGroupView;
    public TextView responsiblePersonView;
    public TextView finishTimeView;
    public TextView faultLevelView;
    public TextView stateView;
    public TextView currentStateView;
    public EditText faultDescEdit;
    public TextView faultDescView;
    public TextView wordCountView;
    public RecyclerView photoRecycler;
    public PhotoAdapter photoAdapter;
    public RecyclerView videoRecycler;
    public VideoAdapter videoAdapter;
    public TextView submitView;
    public View deleteView;
    /**
     * Loaded by equipmentId and used only to decide readOnly.
     */
    public TaskDetail taskDetail;
    /**
     * Loaded by the same key from the same DAO; it supplies the assignee defaults and the status
     * label, and is updated when the report is deleted.
     */
    public TaskDetail ticket;
    public ConfirmDialog settingsDialog;
    public LoadingDialog compressDialog;
    public BottomDialog faultLevelDialog;
    public BottomDialog stateDialog;
    public BottomDialog timeDialog;
    public ConfirmDialog deleteDialog;
    /**
     * These three mirror the record's assignee names as shown in their text views.
     */
    public String departmentName;
    public String responsibleJobGroup;
    public String responsiblePerson;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_report;
    }

    @Override
    public void initView() {
        // Kept so the anonymous dialog and permission callbacks, and the dp conversion, can refer
        // to the activity.
        activity = this;
        App app = (App) getApplication();
        ticketDao = app.getDaoSession().ticketBeanDao;
        // An already assigned DAO is kept; otherwise the session's DAO is used.
        problemItemDao = problemItemDao == null ? app.getDaoSession().problemItemDao : problemItemDao;
        filePathDao = app.getDaoSession().filePathDao;
        equipmentTaskDao = app.getDaoSession().equipmentTaskBeanDao;
        delFileDao = app.getDaoSession().delFileDao;
        // registerForActivityResult is only allowed before the activity reaches STARTED, so this
        // registration has to stay in setup code.
        personLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RepairReportResultCallback(this));
        title = getIntent().getStringExtra("repairReportTitle");
        equipmentId = getIntent().getStringExtra("equipmentID");
        TextView textView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_title_back).setOnClickListener(new RepairReportBackClick(this));
        textView.setText(title);
        isRepair = "报修".equals(title);
        taskDetail = equipmentTaskDao.load(equipmentId);
        // The task row must exist for equipmentId; the next access dereferences it.
        readOnly = "Completed".equals(taskDetail.taskStateName);

        // Builds the deadline dialog from two pickers: a count starting at 1 and a unit chosen
        // from four labels.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_bottom_time_dialog, null);
        BottomDialog timeDialog = new BottomDialog(this, view);
        view.findViewById(R.id.ll_bottom_dialog_title).setVisibility(View.VISIBLE);
        TextView cancelView = view.findViewById(R.id.tv_bottom_dialog_cancel);
        TextView timeTitleView = view.findViewById(R.id.tv_bottom_dialog_title);
        TextView confirmView = view.findViewById(R.id.tv_bottom_dialog_confirm);
        timeTitleView.setText("维修截止时间");
        cancelView.setOnClickListener(new DialogDismissListener2(timeDialog));
        NumberPicker numberPicker = view.findViewById(R.id.np_number);
        // The value is set before the range; setPickerRange sets it to 1 again and caps the count
        // at 23.
        numberPicker.setValue(1);
        numberPicker.setMinValue(1);
        setPickerRange(numberPicker, 23);

        // Indexes 0 to 3 of this array match the unit picker's range, and index 0 is the default
        // unit.
        String[] displayedValues = {"小时", "日", "月", "年"};
        NumberPicker np_unit = view.findViewById(R.id.np_unit);
        np_unit.setMaxValue(3);
        np_unit.setMinValue(0);
        np_unit.setValue(0);
        np_unit.setDisplayedValues(displayedValues);
        // The unit picker's listener is handed the count picker, and the confirm listener gets
        // both pickers and the labels.
        np_unit.setOnValueChangedListener(new RepairReportPickerListener(this, numberPicker));
        confirmView.setOnClickListener(new RepairReportTimePickerListener(this, timeDialog, numberPicker, displayedValues, np_unit));
        this.timeDialog = timeDialog;
        // The ticket row keyed by the login token must exist, since its two JSON strings are read
        // directly.
        TicketEntity ticketEntity = ticketDao.load(App.token);
        // Each list is stored in its field and passed to its dialog in one step. The dialogs are
        // built before the loops below update the selected flags, so each picker starts on the
        // option parseOptions marked, index 0.
        this.faultLevelDialog = this.createOptionDialog("故障等级", this.faultLevelOptions = this.parseOptions(ticketEntity.problemRankCmdDataList), new RepairReportItemClickListener2(this));
        this.stateDialog = this.createOptionDialog("设备状态", this.stateOptions = this.parseOptions(ticketEntity.usedStateCmdDataList), new RepairReportItemClickListener(this));
        equipmentNameLayout = findViewById(R.id.ll_equipment_name);
        equipmentNameLayout.setVisibility(isRepair ? View.VISIBLE : View.GONE);
        TextView equipmentNameView = findViewById(R.id.tv_equipment_name);
        departmentView = findViewById(R.id.tv_department);
        // Empty hints leave these three fields blank until the assignee names are filled in below.
        departmentView.setHint("");
        responsibleJobGroupView = findViewById(R.id.tv_responsible_job_group);
        responsibleJobGroupView.setHint("");
        responsiblePersonView = findViewById(R.id.tv_responsible_person);
        responsiblePersonView.setHint("");
        // Department and person open the same picker listener; the job group view gets no click
        // listener.
        departmentView.setOnClickListener(new RepairReportPersonPickListener(this));
        responsiblePersonView.setOnClickListener(new RepairReportPersonPickListener(this));
        // The stored record is keyed by the task id and may be null when no report exists yet; the
        // three row listeners and the editability checks below all use it.
        FilePathRecord filePathRecord = problemItemDao.load(equipmentId);
        findViewById(R.id.ll_finish_time).setOnClickListener(new RepairReportSubmitClickListener(this, filePathRecord));
        finishTimeView = findViewById(R.id.tv_finish_time);
        finishTimeView.setHint("请选择");
        findViewById(R.id.ll_fault_level).setOnClickListener(new RepairReportSubmitClick(this, filePathRecord));
        faultLevelView = findViewById(R.id.tv_fault_level);
        faultLevelView.setHint("请选择");
        findViewById(R.id.ll_state).setOnClickListener(new RepairReportDialogListener(this, filePathRecord));
        stateView = findViewById(R.id.tv_state);
        stateView.setHint("请选择");
        currentStateView = findViewById(R.id.tv_current_state);
        faultDescEdit = findViewById(R.id.et_fault_desc);
        // Keeps the counter as "length/100". wordCountView is only assigned further down, so the
        // null check covers edits made before then. The setText of the remark later does update
        // it: a remark of "abc" shows "3/100".
        faultDescEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (wordCountView != null) {
                    int textLength = faultDescEdit.getText().length();
                    wordCountView.setText(textLength + "/100");
                }
            }
        });
        photoRecycler = findViewById(R.id.rv_photo);
        // Three columns; refreshMediaSlots sets the grid height from this column count.
        photoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(R.layout.layout_jalsavik_photo_item);
        photoRecycler.setAdapter(photoAdapter);
        // Media is editable unless the task is completed, or a record exists that is neither saved
        // nor in "draft" status. An unsaved record with a null status is treated as editable.
        if (readOnly) {
            photoAdapter.readOnly = true;
            photoAdapter.notifyDataSetChanged();
        } else {
            if (filePathRecord != null) {
                if (filePathRecord.isSave) {
                    photoAdapter.readOnly = false;
                    photoAdapter.notifyDataSetChanged();
                } else if (filePathRecord.problemState == null || filePathRecord.problemState.equals("draft")) {
                    photoAdapter.readOnly = false;
                    photoAdapter.notifyDataSetChanged();
                } else {
                    photoAdapter.readOnly = true;
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                photoAdapter.readOnly = false;
                photoAdapter.notifyDataSetChanged();
            }
        }
        photoAdapter.setOnItemClickListener(new RepairReportPhotoClickListener(this));
        photoAdapter.addChildClickViewIds(R.id.iv_img_del);
        photoAdapter.setOnItemChildClickListener(new RepairReportItemClick(this, app));
        // The video section is hidden only when the preference is exactly "no"; a missing
        // preference reads as "" and keeps it visible.
        String string = App.appManager.getPrefs().getString("videoUploadSwitch", "");
        findViewById(R.id.ll_video).setVisibility("no".equals(string) ? View.GONE : View.VISIBLE);
        videoRecycler = findViewById(R.id.rv_video);
        // Two columns, matching the row arithmetic in refreshMediaSlots.
        videoRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        videoAdapter = new VideoAdapter(R.layout.layout_jalsavik_video_item);
        videoRecycler.setAdapter(videoAdapter);
        if (readOnly) {
            videoAdapter.readOnly = true;
            videoAdapter.notifyDataSetChanged();
        } else {
            if (filePathRecord != null) {
                if (filePathRecord.isSave) {
                    videoAdapter.readOnly = false;
                    videoAdapter.notifyDataSetChanged();
                } else if (filePathRecord.problemState == null || filePathRecord.problemState.equals("draft")) {
                    videoAdapter.readOnly = false;
                    videoAdapter.notifyDataSetChanged();
                } else {
                    videoAdapter.readOnly = true;
                    videoAdapter.notifyDataSetChanged();
                }
            } else {
                videoAdapter.readOnly = false;
                videoAdapter.notifyDataSetChanged();
            }
        }
        videoAdapter.notifyDataSetChanged();
        videoAdapter.setOnItemClickListener(new RepairReportLongClick(this));
        // Child clicks are reported for the delete icon and the screen icon.
        videoAdapter.addChildClickViewIds(R.id.iv_img_del, R.id.iv_screen);
        videoAdapter.setOnItemChildClickListener(new RepairReportChildClick(this, app));
        faultDescView = findViewById(R.id.tv_fault_desc);
        wordCountView = findViewById(R.id.tv_word_count);
        faultDescView.setOnClickListener(RepairReportNoopClickListener.INSTANCE);
        // Plain description text and the button row are the complement of each other, using the
        // same editability rules as the adapters; with no stored record the button row keeps its
        // layout visibility.
        if (readOnly) {
            faultDescView.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_btn_line).setVisibility(View.GONE);
        } else {
            if (filePathRecord != null) {
                if (filePathRecord.isSave) {
                    faultDescView.setVisibility(View.GONE);
                    findViewById(R.id.ll_btn_line).setVisibility(View.VISIBLE);
                } else if (filePathRecord.problemState == null || filePathRecord.problemState.equals("draft")) {
                    faultDescView.setVisibility(View.GONE);
                    findViewById(R.id.ll_btn_line).setVisibility(View.VISIBLE);
                } else {
                    faultDescView.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_btn_line).setVisibility(View.GONE);
                }
            } else {
                faultDescView.setVisibility(View.GONE);
            }
        }
        submitView = findViewById(R.id.tv_submit);
        submitView.setOnClickListener(new RepairReportSubmitListener(this, app));
        deleteView = findViewById(R.id.tv_del);
        deleteView.setOnClickListener(new RepairReportShowDialogListener(this));
        // The scan button is hidden unconditionally on this screen.
        findViewById(R.id.ll_btn_scan).setVisibility(View.GONE);
        ticket = equipmentTaskDao.load(equipmentId);
        // usedStateLabel must be non-null because its length sets the span. For a label of length
        // 3 the span covers characters 5 to 8, which are exactly the label after the prefix.
        String deviceStatus = "设备状态为" + ticket.usedStateLabel + "，报修后状态为：";
        String status = ticket.usedStateLabel;
        // the state text follows the five-character prefix
        int startIndex = 5;
        int endIndex = status.length() + 5;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(deviceStatus);
        // The colour string is ARGB, so FF makes it fully opaque.
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF2C68FF"));
        ssb.setSpan(fcs, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        currentStateView.setText(ssb);
        // This record is looked up by the task row's id, while filePathRecord above was looked up
        // by equipmentId.
        currentRecord = problemItemDao.load(ticket.id);
        // A stored record that was never saved and has no server id is discarded so editing starts
        // fresh. Only its FilePath rows are removed here; the media files themselves are not
        // deleted.
        if (currentRecord != null && !currentRecord.isSave && TextUtils.isEmpty(currentRecord.id)) {
            List<FilePath> filePaths = currentRecord.getFilePaths();
            if (filePaths != null && filePaths.size() > 0) {
                filePathDao.deleteInTx(filePaths);
            }
            problemItemDao.delete(currentRecord);
            currentRecord = null;
        }
        // The submit button always reads as save; delete is hidden again below when the record is
        // new.
        submitView.setText("保存");
        deleteView.setVisibility(View.VISIBLE);
        // A new record takes its assignee defaults from the task row, and its remark starts as ""
        // so the description views get a non-null text.
        if (currentRecord == null) {
            currentRecord = new FilePathRecord();
            currentRecord.ticketId = App.token;
            currentRecord.taskId = equipmentId;
            currentRecord.taskObjectId = ticket.taskObjectId;
            // preProblemId is the numeric login id plus the current millis, written as a decimal string.
            // For example, login id 42 at 1000000 ms gives "1000042". loginId must parse as a long,
            // or this throws NumberFormatException. The server echoes it back as preProblemId.
            currentRecord.preProblemId = "" + (Long.parseLong(App.currentUser.loginId) + System.currentTimeMillis());
            currentRecord.assigneeOrgId = ticket.orgId;
            currentRecord.assigneeOrgNum = ticket.orgNum;
            currentRecord.assigneeOrgName = ticket.orgFullName;
            currentRecord.assigneeJobId = ticket.responsibleJobGroupId;
            currentRecord.assigneeJobName = ticket.responsibleJobGroupName;
            currentRecord.assigneeAccountId = ticket.responsiblePersonId;
            currentRecord.assigneeAccountName = ticket.responsiblePersonName;
            currentRecord.remark = "";
            deleteView.setVisibility(View.GONE);
        }
        departmentName = currentRecord.assigneeOrgName;
        departmentView.setText(departmentName);
        responsibleJobGroup = currentRecord.assigneeJobName;
        responsibleJobGroupView.setText(responsibleJobGroup);
        responsiblePerson = currentRecord.assigneeAccountName;
        responsiblePersonView.setText(responsiblePerson);
        // The deadline shows only when both the amount and the unit are non-empty, joined with no
        // space, for example "3" followed by the unit label.
        if (!TextUtils.isEmpty(currentRecord.rectificationTimeLimit) && !TextUtils.isEmpty(currentRecord.rectificationTimeLimitUnit)) {
            finishTimeView.setText(currentRecord.rectificationTimeLimit + currentRecord.rectificationTimeLimitUnit);
        }
        String text = currentRecord.problemRank;
        // Every flag is cleared first, and only an option whose value matches is marked. optString
        // never returns null, so a new record with a null problemRank matches nothing and the view
        // keeps its hint.
        for (GenderOption option : faultLevelOptions) {
            option.selected = 0;
            if (option.value.equals(text)) {
                faultLevelView.setText(option.text);
                option.selected = 1;
            }
        }
        String text1 = currentRecord.deviceStatus;
        for (GenderOption option : stateOptions) {
            option.selected = 0;
            if (option.value.equals(text1)) {
                stateView.setText(option.text);
                option.selected = 1;
            }
        }
        faultDescEdit.setText(currentRecord.remark);
        faultDescView.setText(currentRecord.remark);
        // The server id is the key once it exists; before that the local preProblemId is used.
        // refreshMediaSlots and the delete dialog use the same rule.
        String eventId = TextUtils.isEmpty(currentRecord.id) ? currentRecord.preProblemId : currentRecord.id;
        FilePathDao dao = filePathDao;
        Objects.requireNonNull(dao);
        QueryBuilder qb = dao.queryBuilder();
        qb.where(FilePathDao.Properties.ProblemId.eq(eventId));
        ArrayList<FilePath> fileList = (ArrayList<FilePath>) qb.build().list();
        for (FilePath filePath : fileList) {
            // Only the ".mp4" suffix decides the list; every other path is shown as a photo.
            if (filePath.path.endsWith(".mp4")) {
                videoAdapter.getData().add(filePath.path);
            } else {
                photoAdapter.getData().add(filePath.path);
            }
        }
        // Runs after both lists are filled, so the add slot lands after the real items and the
        // heights count them.
        refreshMediaSlots();
        // Confirming removes the report's media files and rows, queues a server delete when
        // needed, and resets the task and ticket to processing.
        this.deleteDialog = new ConfirmDialog(this.activity, "确认", "是否删除当前报修？", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (problemItemDao == null) {
                    problemItemDao = app.getDaoSession().problemItemDao;
                }

                if (currentRecord != null) {
                    FilePathDao dao = filePathDao;
                    Objects.requireNonNull(dao);
                    QueryBuilder qb = dao.queryBuilder();
                    // Uses the same key rule as initView, so it finds the rows displayed on this
                    // screen, and deletes each file from disk before its row.
                    qb.where(FilePathDao.Properties.ProblemId.eq(TextUtils.isEmpty(currentRecord.id) ? currentRecord.preProblemId : currentRecord.id));
                    ArrayList<FilePath> fileList = (ArrayList<FilePath>) qb.build().list();
                    for (FilePath filePath : fileList) {
                        MediaUtils.deleteFile(filePath.path);
                        filePathDao.delete(filePath);
                    }

                    // Only a record the server knows, which has an id, leaves a DelProblemItem
                    // behind. insertOrReplace keeps a single row per id if the same report is
                    // deleted again.
                    if (!TextUtils.isEmpty(currentRecord.id)) {
                        DelProblemItemDao delProblemItemDao = app.getDaoSession().delProblemItemDao;
                        DelProblemItem delProblemItem = new DelProblemItem();
                        delProblemItem.id = currentRecord.id;
                        delProblemItem.taskId = equipmentId;
                        delProblemItem.ticketId = App.token;
                        delProblemItemDao.insertOrReplace(delProblemItem);
                    }

                    // After the record goes, both the task and the ticket row get the processing
                    // state and label.
                    problemItemDao.delete(currentRecord);
                    ticket.taskStateLabel = "进行中";
                    ticket.taskStateName = "processing";
                    equipmentTaskDao.update(ticket);
                    TicketEntity ticketEntity = ticketDao.load(App.token);
                    ticketEntity.ticketStateLabel = "进行中";
                    ticketEntity.ticketStateName = "processing";
                    ticketDao.update(ticketEntity);
                }

                // The screen closes before the event is posted with its fixed label.
                deleteDialog.dismiss();
                finish();

                ValueHolder valueHolder = new ValueHolder("设备回调");
                EventBus.getDefault().post(valueHolder);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Turns a JSON array of objects into options, reading "text" and "value" and falling back to
     * "label" and "name" when text is empty; the first entry starts selected. For example
     * [{"label":"A","name":"a"}] gives one option with text A, value a and selected 1. On a
     * JSONException the list is returned as built, which is empty when json itself does not parse.
     */
    public final List<GenderOption> parseOptions(String json) {
        List<GenderOption> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                GenderOption option = new GenderOption();
                option.selected = i == 0 ? 1 : 0;
                option.text = jsonObject.optString("text");
                option.value = jsonObject.optString("value");
                if (TextUtils.isEmpty(option.text)) {
                    option.text = jsonObject.optString("label");
                    option.value = jsonObject.optString("name");
                }
                list.add(option);
            }
        } catch (JSONException e) {
            String message = e.getMessage();
        }
        return list;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the capture target so a recreated activity still knows which file the camera
        // wrote.
        outState.putParcelable("mediaUri", mediaUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mediaUri = savedInstanceState.getParcelable("mediaUri");
    }

    /**
     * Request code 1 takes the photo path and code 2 the video path. A result other than RESULT_OK
     * deletes the media entry created before capture, so cancelled shots leave nothing behind.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String path = mediaUri.toString();
                String absolutePath = MediaUtils.getFilePathFromUri(this, mediaUri);
                compressDialog = new LoadingDialog(this, "正在压缩图片");
                String targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
                Luban.Builder builder = Luban.with(this);
                builder.load(absolutePath);
                // Luban's ignoreBy is in kilobytes, so images under 100 KB are passed through
                // without compression into the DCIM target directory.
                builder.ignoreBy(100);
                builder.setTargetDir(targetPath);
                builder.setCompressListener(new RepairReportZipListener(this));
                builder.launch();
            } else {
                MediaUtils.deleteMediaUri(this, mediaUri);
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                String path = mediaUri.toString();
                String absolutePath = MediaUtils.getFilePathFromUri(this, mediaUri);
                compressDialog = new LoadingDialog(this, "正在压缩视频");
                // The output name is the current millis, for example ".../DCIM/1000.mp4" at 1000
                // ms; the callback receives the same targetPath.
                String targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
                        + "/" + System.currentTimeMillis() + ".mp4";
                AppUtils.compressVideo(absolutePath, targetPath, new RepairReportDownloadCallback(this, targetPath));
            } else {
                MediaUtils.deleteMediaUri(this, mediaUri);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Launches capture directly when the camera and both storage permissions are already granted.
     * Otherwise it shows an explanation popup and requests them, and launches only from the grant
     * callback.
     */
    public final void requestMediaPermission(int mode) {
        if (XXPermissions.isGranted(this, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            launchMediaPicker(mode);
        } else {
            permissionPopup = AppUtils.showPermissionTip(this, "需要用户授权摄像头和照片视频权限", "执行离线任务时，需要使用拍照，录制视频功能。以及读取和保存照片，视频的功能。");
            XXPermissions permissionRequest = XXPermissions.with(this);
            permissionRequest.permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            permissionRequest.request(new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> list, boolean z) {
                    // z is the never-ask-again flag. Only then is the settings dialog offered; it
                    // is built once and reused, so its confirm action keeps the permission list
                    // from the first such denial.
                    if (z) {
                        Log.d("RepairReportActivity", "onDenied: 拒绝且不再询问");
                        permissionPopup.dismiss();
                        if (settingsDialog == null) {
                            settingsDialog = new ConfirmDialog(activity, "无相机或访问照片音频的权限", "请在”设置”中允许访问相机及访问照片音视频权限", "前往设置", new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    XXPermissions.startPermissionActivity(activity, list);
                                    settingsDialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                        settingsDialog.show();
                    } else {
                        Log.d("RepairReportActivity", "onDenied: 拒绝");
                        permissionPopup.dismiss();
                    }
                }

                @Override
                public void onGranted(List<String> list, boolean z) {
                    permissionPopup.dismiss();
                    // z is true only when every requested permission was granted; a partial grant
                    // just logs and opens no capture.
                    if (!z) {
                        Log.d("RepairReportActivity", "onGranted: 获取部分权限成功");
                    } else {
                        launchMediaPicker(mode);
                        Log.d("RepairReportActivity", "onGranted: 获取权限成功");
                    }
                }
            });
        }
    }

    /**
     * mediaUri is assigned before dispatch so onActivityResult and onSaveInstanceState can see it.
     */
    public final void launchMediaPicker(int mode) {
        if (mode == 0) {
            mediaUri = MediaUtils.createImageUri(this);
            MediaUtils.dispatchImageCapture(this, mediaUri);
        } else {
            mediaUri = MediaUtils.createVideoUri(this);
            MediaUtils.dispatchVideoCapture(this, mediaUri);
        }
    }

    /**
     * Builds a bottom picker over the option texts with range 0 to size minus 1; for example, four
     * options give 0 to 3. The confirm listener gets the picker so it can report the chosen index
     * to the given item listener.
     */
    public final BottomDialog createOptionDialog(String title, List<GenderOption> list, AdapterView.OnItemClickListener listener) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_bottom_option_dialog, null);
        BottomDialog dialog = new BottomDialog(this, view);
        View titleLayout = view.findViewById(R.id.ll_bottom_dialog_title);
        titleLayout.setVisibility(View.VISIBLE);
        TextView cancelView = view.findViewById(R.id.tv_bottom_dialog_cancel);
        TextView titleView = view.findViewById(R.id.tv_bottom_dialog_title);
        TextView confirmView = view.findViewById(R.id.tv_bottom_dialog_confirm);
        titleView.setText(title);
        NumberPicker numberPicker = view.findViewById(R.id.np_option);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(list.size() - 1);
        String[] displayedValues = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            GenderOption option = list.get(i);
            displayedValues[i] = option.text;
            // If several options are flagged, the last one decides the starting position.
            if (option.selected == 1) {
                numberPicker.setValue(i);
            }
        }
        numberPicker.setDisplayedValues(displayedValues);
        cancelView.setOnClickListener(new DialogDismissListener(dialog));
        confirmView.setOnClickListener(new DialogConfirmListener(dialog, listener, numberPicker));
        return dialog;
    }

    /**
     * Removes the empty add-slot entries, then adds one "" slot to each list when the report is
     * editable and has fewer than 15 files. The count covers photos and videos together. The grid
     * heights are then recomputed from the row counts.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void refreshMediaSlots() {
        String eventId = TextUtils.isEmpty(currentRecord.id) ? currentRecord.preProblemId : currentRecord.id;
        FilePathDao dao = filePathDao;
        Objects.requireNonNull(dao);
        QueryBuilder qb = dao.queryBuilder();
        qb.where(FilePathDao.Properties.ProblemId.eq(eventId));
        List<FilePath> list = qb.build().list();
        Iterator<String> iPhoto = photoAdapter.getData().listIterator();
        while (iPhoto.hasNext()) {
            if (TextUtils.isEmpty(iPhoto.next())) {
                iPhoto.remove();
            }
        }
        Iterator<String> iVideo = videoAdapter.getData().listIterator();
        while (iVideo.hasNext()) {
            if (TextUtils.isEmpty(iVideo.next())) {
                iVideo.remove();
            }
        }
        // Reloaded on every call so the slot rules follow the record's current save state and
        // problemState, matching the editability rules in initView.
        FilePathRecord record = problemItemDao.load(equipmentId);
        if (readOnly) {
        } else if (record != null) {
            // A saved record with 15 or more files falls through to the problemState check, which
            // also requires fewer than 15, so it gets no slot either way.
            if (record.isSave && list.size() < 15) {
                photoAdapter.getData().add("");
                videoAdapter.getData().add("");
            } else {
                String p = record.problemState;
                if (p != null) {
                    if (p.equals("draft") && list.size() < 15) {
                        photoAdapter.getData().add("");
                        videoAdapter.getData().add("");
                    }
                } else if (list.size() < 15) {
                    photoAdapter.getData().add("");
                    videoAdapter.getData().add("");
                }
            }
        } else if (list.size() < 15) {
            photoAdapter.getData().add("");
            videoAdapter.getData().add("");
        }

        // Rows are the list size divided by 3, rounded up. Four photos plus the slot make 5 items,
        // which gives 2 rows and 168 dp.
        int photoRow = photoAdapter.getData().size() / 3;
        if (photoAdapter.getData().size() % 3 > 0) {
            photoRow++;
        }
        ViewGroup.LayoutParams photoParams = photoRecycler.getLayoutParams();
        photoParams.height = photoRow * AppUtils.dp2px(activity, 84f);
        photoRecycler.setLayoutParams(photoParams);

        // Same rounding with 2 columns: one video plus the slot is 1 row of 101 dp.
        int videoRow = videoAdapter.getData().size() / 2;
        if (videoAdapter.getData().size() % 2 > 0) {
            videoRow++;
        }
        ViewGroup.LayoutParams videoParams = videoRecycler.getLayoutParams();
        videoParams.height = videoRow * AppUtils.dp2px(activity, 101f);
        videoRecycler.setLayoutParams(videoParams);

        photoAdapter.notifyDataSetChanged();
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Only the value and the maximum change; the minimum set by the caller stays as it is.
     */
    public final void setPickerRange(NumberPicker picker, int max) {
        picker.setValue(1);
        picker.setMaxValue(max);
    }
}
