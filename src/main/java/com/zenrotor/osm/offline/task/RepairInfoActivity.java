/*
 * Shows one offline repair ticket and records the repair carried out on it. initView loads the
 * ticket and its FileRecord through greenDAO DAOs from the App's DaoSession. It fills the
 * read-only sections (base info, reporter, unusual items, reported photos and videos, assignment)
 * and then wires the editable repair description, media grids, status picker and submit button.
 * Each edit of the description writes problemDetail back and upserts a FileGroupRecord through
 * saveRepairRecord. Capture runs checkPermissionAndCapture, then startMediaCapture, which stores
 * mUri, then onActivityResult, which hands compression to listener classes. mUri survives
 * recreation through the saved-instance bundle.
 */
package com.zenrotor.osm.offline.task;

import org.greenrobot.greendao.query.QueryBuilder;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shawnlin.numberpicker.NumberPicker;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.db.ProblemDetailDao;
import com.zenrotor.osm.db.ProblemSubmitDao;
import com.zenrotor.osm.db.TicketBeanDao;

import app.main.core.BaseActivity;
import app.jalsavik.ui.PhotoAdapter;
import app.jalsavik.ui.TaskInfoMultiAdapter;
import app.jalsavik.ui.VideoAdapter;
import app.model.FileCmd;
import app.model.FileGroupRecord;
import app.model.FilePath;
import app.model.FileRecord;
import app.model.GenderOption;
import app.model.SelectableItem;
import app.model.TicketEntity;
import app.model.UnusualInfo;
import app.dialog.BottomDialog;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.offline.task.listener.DialogDismissClickListener;
import app.offline.task.listener.InfoPanelToggleListener;
import app.offline.task.listener.NumberPickerConfirmListener;
import app.offline.task.listener.RepairInfoCloseListener;
import app.offline.task.listener.RepairInfoCompressListener;
import app.offline.task.listener.RepairInfoDialogClick;
import app.offline.task.listener.RepairInfoDownloadCallback;
import app.offline.task.listener.RepairInfoExpandListener;
import app.offline.task.listener.RepairInfoItemDelete;
import app.offline.task.listener.RepairInfoLongClick;
import app.offline.task.listener.RepairInfoMediaListener;
import app.offline.task.listener.RepairInfoPhotoClick;
import app.offline.task.listener.RepairInfoSubmitClick;
import app.offline.task.listener.RepairPhotoClickListener;
import app.offline.task.listener.RepairStatusItemClick;
import app.offline.task.listener.SectionToggleListener;
import app.offline.task.listener.VideoPreviewClickListener;
import app.util.MediaUtils;
import app.common.util.AppUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import top.zibin.luban.Luban;

public class RepairInfoActivity extends BaseActivity {

    /**
     * The four DAOs all come from the one DaoSession held by App. They are assigned at the start
     * of initView, so every later method relies on initView having run.
     */
    public TicketBeanDao ticketBeanDao;
    public ProblemDetailDao problemDetailDao;//问题描述
    public ProblemSubmitDao problemSubmitDao;
    public FilePathDao filePathDao;
    /**
     * ticketBean and problemDetail are set once in initView. The text watcher, saveRepairRecord
     * and loadMediaFiles then read and mutate these same two objects.
     */
    public TicketEntity ticketBean;
    public FileRecord problemDetail;

    public RecyclerView photoImageRecycle;
    public PhotoAdapter photoAdapter;

    public RecyclerView videoScreenshotsRecycle;
    public VideoAdapter videoAdapter;

    public ImageView taskInfoExpandButton;
    public View taskInfoExpandLayout;
    public TextView mTaskTitle;

    /**
     * Target Uri of the capture in progress. startMediaCapture replaces it before each launch, and
     * onActivityResult reads it. It is saved in the instance state because the activity can be
     * recreated while the camera app is in front.
     */
    public Uri mUri;

    public TextView tvAfterRepairStatus;
    public BottomDialog bottomDialog;

    public EditText etRepairDesc;

    public PopupWindow popupWindow;
    /**
     * Self reference used inside the anonymous permission callback and the ConfirmDialog listener,
     * where `this` would mean the inner class.
     */
    public RepairInfoActivity activity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_info;
    }

    @Override
    public void initView() {
        activity = this;
        findViewById(R.id.iv_title_back).setOnClickListener(new RepairInfoCloseListener(this));
        ((TextView)findViewById(R.id.tv_title)).setText("待维修");

        List<SelectableItem> taskMultiItems = new ArrayList<>();

        ticketBeanDao = ((App) getApplication()).getDaoSession().ticketBeanDao;
        problemDetailDao = ((App) getApplication()).getDaoSession().problemDetailDao;
        problemSubmitDao=((App) getApplication()).getDaoSession().problemSubmitDao;
        filePathDao=((App) getApplication()).getDaoSession().filePathDao;

        // The ticket is looked up first with App.token as the key. Only if no row matches is the
        // "ticketId" intent extra tried. One of the two lookups must find a row, because
        // getFileRecord() is called on the result next.
        TicketEntity p = (TicketEntity)ticketBeanDao.load(App.token);
        if(p==null) {
            String ticketId = getIntent().getStringExtra("ticketId");
            p = (TicketEntity) ticketBeanDao.load(ticketId);
        }
        ticketBean = p;
        problemDetail = (FileRecord)problemDetailDao.load(ticketBean.getFileRecord().id);


        // title and content are paired by index. Each pair becomes a type-1 SelectableItem row, so
        // both arrays must keep the same length (4).
        String[] title = new String[]{"场所：","设备分类：","设备名称：","设备编号："};
        String[] content = new String[4];
        content[0]=problemDetail.positionDesc;
        content[1]=problemDetail.taskObjectCategoryName;
        content[2]=problemDetail.taskObjectName;
        content[3]=problemDetail.taskObjectFullCode;

        for (int i = 0; i < title.length; i++) {
            String t = title[i];
            String c = content[i];
            SelectableItem taskMultiItem = new SelectableItem();
            taskMultiItem.type = 1;
            taskMultiItem.key = t;
            taskMultiItem.value = c;

            taskMultiItems.add(taskMultiItem);
        }

        mTaskTitle = findViewById(R.id.tv_task_title);
        mTaskTitle.setText("基础信息");
        taskInfoExpandButton = findViewById(R.id.iv_task_info_btn);
        taskInfoExpandButton.setOnClickListener(new RepairInfoExpandListener(this));
        taskInfoExpandLayout = findViewById(R.id.ll_task_info);

        RecyclerView recyclerView = findViewById(R.id.rv_task_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TaskInfoMultiAdapter adapter = new TaskInfoMultiAdapter(taskMultiItems);
        recyclerView.setAdapter(adapter);

        ImageView expandButton1 = findViewById(R.id.iv_task_info_btn1);
        View expandLayout1 = findViewById(R.id.ll_task_info1);
        // The second collapsible section gets a listener that holds its layout and its toggle
        // button.
        InfoPanelToggleListener listener1 = new InfoPanelToggleListener(expandLayout1, expandButton1);
        expandButton1.setOnClickListener(listener1);


        ((TextView)findViewById(R.id.tv_baoxiuren)).setText("报修人："+problemDetail.creatorName);
        ((TextView)findViewById(R.id.tv_baoxiu_time)).setText("报修时间："+problemDetail.createTime);
        ((TextView)findViewById(R.id.tv_baoxiu_from)).setText("报修来源："+problemDetail.fromBusiness);
        ((TextView)findViewById(R.id.tv_problem_level)).setText("故障等级："+problemDetail.problemRankLabel);

        View llUnusual=findViewById(R.id.ll_unusual);
        TextView unusualOption = (TextView) findViewById(R.id.tv_unusual_option);
        List<UnusualInfo> unusualInfos = problemDetail.getUnusualInfos();
        // Builds numbered lines without a trailing newline. For example, two items give "1.【A】x",
        // a newline, then "2.【B】y". The block is hidden when the list is null or empty.
        if(unusualInfos!=null&&unusualInfos.size()>0) {
            llUnusual.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < unusualInfos.size(); i++) {
                UnusualInfo unusualInfo = unusualInfos.get(i);
                stringBuffer.append(i + 1).append(".").append("【").append(unusualInfo.taskStandardCategoryName).append("】").append(unusualInfo.taskStandardItemName);
                if (i < unusualInfos.size() - 1) {
                    stringBuffer.append("\n");

                }
            }
            unusualOption.setText(stringBuffer.toString());
        }else{
            llUnusual.setVisibility(View.GONE);
        }

        ((TextView)findViewById(R.id.tv_problem_desc)).setText(problemDetail.remark);

        ArrayList<FileCmd> photos = new ArrayList();
        ArrayList<FileCmd> videos = new ArrayList();
        List<FileCmd>  guzhangImageList= problemDetail.getFileCmds();

        // Attachments are split by MIME type. Any type containing "image" (for example
        // "image/jpeg") goes to photos, and everything else (for example "video/mp4") goes to
        // videos.
        for (int i = 0; i < guzhangImageList.size(); i++) {
            FileCmd fileCmd = guzhangImageList.get(i);
            if(fileCmd.attachmentMimeType.contains("image"))
                photos.add(fileCmd);
            else
                videos.add(fileCmd);
        }

        photos.size();

        // The whole fault section is hidden when there are no attachments. Each subsection is also
        // hidden on its own when its list is empty.
        if(guzhangImageList.size()==0){
            findViewById(R.id.ll_guzhang_qingkuang).setVisibility(View.GONE);
        }
        if(photos.size()==0){
            findViewById(R.id.ll_photo).setVisibility(View.GONE);
        }
        if(videos.size()==0){
            findViewById(R.id.ll_video_baoxiu).setVisibility(View.GONE);
        }

        //故障情况
        RecyclerView rvContent = (RecyclerView) findViewById(R.id.rv_baoxiu_photo);
        rvContent.setLayoutManager(new GridLayoutManager(this, 3));
        List<String> guzhangImageDataList=new ArrayList<>();
        for(FileCmd filePath:photos){
            guzhangImageDataList.add(filePath.localPath);
        }
        // The reported photos are shown read-only from their local paths. Item clicks go to
        // RepairInfoPhotoClick, which is given this adapter.
        PhotoAdapter garage_guzhangAdapter=new PhotoAdapter(R.layout.layout_jalsavik_photo_item,guzhangImageDataList);

        garage_guzhangAdapter.readOnly = true;
        garage_guzhangAdapter.notifyDataSetChanged();
        rvContent.setAdapter(garage_guzhangAdapter);
        garage_guzhangAdapter.setOnItemClickListener(new RepairInfoPhotoClick(this,garage_guzhangAdapter));

        RecyclerView videoRecycler = (RecyclerView) findViewById(R.id.rv_baoxiu_video);
        videoRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        List<String> videoUrls=new ArrayList<>();
        for(FileCmd filePath:videos){
            videoUrls.add(filePath.localPath);
        }

        VideoAdapter garage_guzhangVideoAdapter = new VideoAdapter(R.layout.layout_jalsavik_video_item, videoUrls);
        garage_guzhangVideoAdapter.readOnly = true;
        garage_guzhangVideoAdapter.notifyDataSetChanged();
        videoRecycler.setAdapter(garage_guzhangVideoAdapter);

        // Only taps on the iv_screen child view are routed to the preview listener.
        garage_guzhangVideoAdapter.addChildClickViewIds(R.id.iv_screen);
        garage_guzhangVideoAdapter.setOnItemChildClickListener(new VideoPreviewClickListener(garage_guzhangVideoAdapter));

        //指派信息
        ImageView assignExpandButton = findViewById(R.id.iv_task_info_btn2);
        View assignExpandLayout = findViewById(R.id.ll_task_info2);
        SectionToggleListener assignListener = new SectionToggleListener(assignExpandLayout, assignExpandButton);
        assignExpandButton.setOnClickListener(assignListener);
        ((TextView)findViewById(R.id.tv_dept)).setText("责任部门："+problemDetail.assigneeOrgName);
        ((TextView)findViewById(R.id.tv_person)).setText("责任人："+problemDetail.assigneeAccountName);
        ((TextView)findViewById(R.id.tv_time)).setText("维修截止时间："+problemDetail.requireResolveTime);

        String s="设备状态为"+problemDetail.deviceStatusLabel+"，维修后状态为：";

        TextView tvBeforeRepairStatus = (TextView) findViewById(R.id.tv_before_repair_state);
        // The span colours only the status label. s starts with "设备状态为", which is 5 characters, so
        // start is 5. For a label of 2 characters, end is 7 and characters 5 to 6 are coloured.
        // deviceStatusLabel must be non-null, because its length is read.
        int start = 5;
        String status = problemDetail.deviceStatusLabel;
        int end=start+status.length();
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        spanText.append(s);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2C68FF")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBeforeRepairStatus.setText(spanText);

        tvAfterRepairStatus = (TextView)findViewById(R.id.tv_after_repair_state);
        tvAfterRepairStatus.setText(problemDetail.afterDeviceStatusLabel);
        // Tapping the after-repair status is handled by RepairInfoDialogClick. The bottomDialog
        // built further below is only created when status options exist.
        tvAfterRepairStatus.setOnClickListener(new RepairInfoDialogClick(this));
        ((TextView)findViewById(R.id.tv_order)).setText("是否关联出库单："+problemDetail.requirementList);



        //维修情况
        etRepairDesc = (EditText) findViewById(R.id.et_repair_desc);
        // The text is set before the watcher is attached, so filling in the stored remark does not
        // trigger a save.
        etRepairDesc.setText(problemDetail.resolveRemark);
        etRepairDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            // Runs after every change, keystroke by keystroke. It stores the new text in
            // problemDetail, updates that row, then upserts the submit record. The database is
            // written on each edit.
            @Override
            public void afterTextChanged(Editable s) {
                s.toString();
                problemDetail.resolveRemark=s.toString();

                problemDetailDao.update(problemDetail);
                saveRepairRecord();
            }
        });

        findViewById(R.id.ll_btn_line).setVisibility(View.GONE);

        photoImageRecycle = (RecyclerView) findViewById(R.id.rv_photo);
        photoImageRecycle.setLayoutManager(new GridLayoutManager(this, 3));

        // These editable adapters start empty and are filled by loadMediaFiles. That call must
        // come after both adapters exist.
        photoAdapter=new PhotoAdapter( R.layout.layout_jalsavik_photo_item);

        photoImageRecycle.setAdapter(photoAdapter);

        photoAdapter.setOnItemClickListener(new RepairPhotoClickListener(this));
        photoAdapter.addChildClickViewIds(R.id.iv_img_del);
        // Child clicks on the delete icon go to RepairInfoItemDelete, which receives the App
        // instance.
        photoAdapter.setOnItemChildClickListener(new RepairInfoItemDelete(this,(App) getApplication()));

        // The repair-video section stays visible unless the "videoUploadSwitch" pref is exactly
        // "no". A missing pref also leaves it visible.
        findViewById(R.id.ll_video).setVisibility(!"no".equals(App.appManager.getPrefs().getString("videoUploadSwitch", ""))?View.VISIBLE:View.GONE);
        videoScreenshotsRecycle = (RecyclerView) findViewById(R.id.rv_video);
        videoScreenshotsRecycle.setLayoutManager(new GridLayoutManager(this, 2));

        videoAdapter=new VideoAdapter(R.layout.layout_jalsavik_video_item);

        videoScreenshotsRecycle.setAdapter(videoAdapter);
        // Plain item clicks go to RepairInfoLongClick. Clicks on the delete and screen child views
        // go to RepairInfoMediaListener.
        videoAdapter.setOnItemClickListener(new RepairInfoLongClick(this));
        videoAdapter.addChildClickViewIds(R.id.iv_img_del,R.id.iv_screen);
        videoAdapter.setOnItemChildClickListener(new RepairInfoMediaListener(this,(App) getApplication()));


        loadMediaFiles();

        // Parses usedStateCmdDataList as an array of objects with "label" and "name". The first
        // option gets selected=1 and the rest get 0. An empty array or a JSONException leaves the
        // list null, and then no bottom dialog is built.
        List<GenderOption> statusOptions1 = null;
        String statusOptionsJson = ticketBean.usedStateCmdDataList;
        try {
            JSONArray jsonArray = new JSONArray(statusOptionsJson);
            if(jsonArray.length()>0) {
                List<GenderOption> genderOptions = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    GenderOption genderOption = new GenderOption();
                    JSONObject option = jsonArray.optJSONObject(i);
                    genderOption.selected=i==0?1:0;
                    genderOption.label = option.optString("label");
                    genderOption.name = option.optString("name");
                    genderOptions.add(genderOption);
                }
                statusOptions1 =genderOptions;
            }

        } catch (JSONException e) {
            e.getMessage();

            statusOptions1 =null;
        }
        List<GenderOption> statusOptions=statusOptions1;

        if(statusOptions!=null){
            RepairStatusItemClick repairStatusItemClick=new RepairStatusItemClick(this,statusOptions);
            View view= LayoutInflater.from(this).inflate(R.layout.layout_bottom_option_dialog, null);
            bottomDialog=new BottomDialog(this,view);
            view.findViewById(R.id.ll_bottom_dialog_title).setVisibility(View.VISIBLE);
            TextView cancel=view.findViewById(R.id.tv_bottom_dialog_cancel);
            TextView titleView=view.findViewById(R.id.tv_bottom_dialog_title);
            TextView confirm=view.findViewById(R.id.tv_bottom_dialog_confirm);
            titleView.setText("设备状态");
            // The picker shows the option labels over indices 0 to size-1. It starts at the index
            // whose selected is 1, which is 0 by construction above.
            NumberPicker np=view.findViewById(R.id.np_option);
            np.setMinValue(0);
            np.setMaxValue(statusOptions.size()-1);
            String[]numberDisps=new String[statusOptions.size()];
            for (int i = 0; i < statusOptions.size(); i++) {
                GenderOption go = statusOptions.get(i);
                numberDisps[i]=go.label;
                if(go.selected==1){
                    np.setValue(i);
                }
            }
            np.setDisplayedValues(numberDisps);
            cancel.setOnClickListener(new DialogDismissClickListener(bottomDialog));
            // Confirm passes the picker to NumberPickerConfirmListener together with the dialog
            // and the status click handler, which holds the same option list.
            confirm.setOnClickListener(new NumberPickerConfirmListener(bottomDialog,repairStatusItemClick,np));
        }
        //上传提交
        TextView tvBtnSubmit = (TextView) findViewById(R.id.tv_btn_submit);
        tvBtnSubmit.setOnClickListener(new RepairInfoSubmitClick(this));
    }
    /**
     * mediaType 0 captures a photo; any other value captures a video. When XXPermissions.isGranted returns true for
     * the three permissions, capture starts at once without the explanatory popup.
     */
    public final void checkPermissionAndCapture(final int mediaType) {
        String[] permission = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // When every permission is already granted, capture starts directly and no request is
        // made.
        if (XXPermissions.isGranted(this,permission)) {
            startMediaCapture(mediaType);
        } else {
            // The explanatory popup stays up during the system request. Each callback path below
            // dismisses it.
            popupWindow = AppUtils.showPermissionTip(
                    this,
                    "需要用户授权摄像头和照片视频权限",
                    "执行离线任务时，需要使用拍照，录制视频功能。以及读取和保存照片，视频的功能。");

            XXPermissions permissionX = XXPermissions.with(this);
            permissionX.permission(permission);
            permissionX.request(new OnPermissionCallback() {
                @Override
                public void onDenied(final List<String> deniedList, boolean doNotAskAgain) {
                    // With "don't ask again", the system dialog can no longer appear. The
                    // ConfirmDialog instead offers to open the app's permission settings for the
                    // denied list.
                    if (doNotAskAgain) {
                        Log.d("RepairInfoActivity","onDenied: 拒绝且不再询问");
                        popupWindow.dismiss();
                        // The dialog is created on the first such denial and reused afterwards.
                        if(permissionDialog ==null) {
                            permissionDialog = new ConfirmDialog(activity, "无相机或访问照片音频的权限", "请在”设置”中允许访问相机及访问照片音视频权限", "前往设置", new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    XXPermissions.startPermissionActivity(activity, deniedList);
                                    permissionDialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                        permissionDialog.show();
                    } else {
                        Log.d("RepairInfoActivity","onDenied: 拒绝");
                        popupWindow.dismiss();
                    }
                }

                @Override
                public void onGranted(List<String> grantedList, boolean allGranted) {
                    popupWindow.dismiss();
                    // A partial grant only dismisses the popup. Capture needs all three
                    // permissions.
                    if(!allGranted) {
                        Log.d("RepairInfoActivity","onGranted: 获取部分权限成功");
                        return;
                    }
                    startMediaCapture(mediaType);
                    Log.d("RepairInfoActivity","onGranted: 获取权限成功");
                }
            });
        }
    }
    /**
     * Lazily created by the permission callback and kept for reuse.
     */
    public ConfirmDialog permissionDialog;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is handled as a photo and code 2 as a video. On any result other than
        // RESULT_OK, the Uri created for the capture is passed to MediaUtils.deleteMediaUri.
        if(requestCode== 1){
            if (resultCode == RESULT_OK) {
                mUri.toString();
                String path2 = MediaUtils.getFilePathFromUri(this, mUri);
                compressDialog = new LoadingDialog(this, "正在压缩图片");
                String compressFileRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();

                Luban.Builder builder = Luban.with(this);
                builder.load(path2);

                // Luban skips compressing images under 100 KB. Output goes to the public DCIM
                // directory, and the result is handled by RepairInfoCompressListener.
                builder.ignoreBy(100);
                builder.setTargetDir(compressFileRoot);
                builder.setCompressListener(new RepairInfoCompressListener(this));
                builder.launch();
            } else {
                MediaUtils.deleteMediaUri(this, mUri);
            }
        }else if(requestCode==2) {
            if (resultCode == RESULT_OK) {
                mUri.toString();
                String path2 = MediaUtils.getFilePathFromUri(this, mUri);
                compressDialog = new LoadingDialog(this, "正在压缩视频");
                String compressFileRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
                // The output name comes from the current millisecond time, for example
                // DCIM/<millis>.mp4. The same path is given to the callback so it knows which file
                // the compression produced.
                String compressFilePath=compressFileRoot+"/"+System.currentTimeMillis()+".mp4";

                AppUtils.compressVideo(
                        path2,
                        compressFilePath,
                        new RepairInfoDownloadCallback(this,compressFilePath)
                );

            } else {
                MediaUtils.deleteMediaUri(this, mUri);
            }
        }
    }

    public static final int DEFAULT_CODE=0;

    /**
     * Loading dialog created for the compression in progress; a new one replaces it for each
     * capture result.
     */
    public LoadingDialog compressDialog;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture target across process or configuration recreation.
        outState.putParcelable("mUri", mUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onStart, so mUri is back in place before a pending capture result is
        // dispatched to onActivityResult.
        mUri = savedInstanceState.getParcelable("mUri");
    }

    /**
     * mediaType 0 creates an image Uri and any other value a video Uri. Each call replaces mUri,
     * so only the latest capture can be handled.
     */
    public final void startMediaCapture(int mediaType){
        if(mediaType==0){
            mUri = MediaUtils.createImageUri(this);
            MediaUtils.dispatchImageCapture(this, mUri);
        }else{
            mUri = MediaUtils.createVideoUri(this);
            MediaUtils.dispatchVideoCapture(this, mUri);
        }
    }
    public final void saveRepairRecord() {
        // The submit record is keyed by the problem id. The first save inserts a record tagged
        // with the current user's loginId, and later saves update the description and after-repair
        // status in place.
        FileGroupRecord fileGroupRecord = (FileGroupRecord)problemSubmitDao.load(problemDetail.id);
        if(fileGroupRecord==null){
            fileGroupRecord=new FileGroupRecord();
            fileGroupRecord.loginId= App.currentUser.loginId;
            fileGroupRecord.problemId=problemDetail.id;
            // Reads the field text, which equals problemDetail.resolveRemark when called from the
            // watcher.
            fileGroupRecord.resolveRemark=etRepairDesc.getText().toString();
            fileGroupRecord.deviceStatus=problemDetail.afterDeviceStatusName;
            problemSubmitDao.insert(fileGroupRecord);
        }else{
            fileGroupRecord.resolveRemark=etRepairDesc.getText().toString();
            fileGroupRecord.deviceStatus=problemDetail.afterDeviceStatusName;
            problemSubmitDao.update(fileGroupRecord);
        }
        // Every save also marks the ticket as processing, even if only the description text
        // changed.
        ticketBean.ticketStateLabel="进行中";
        ticketBean.ticketStateName="processing";
        ticketBeanDao.update(ticketBean);
    }


    /**
     * Reads the FilePath rows whose ProblemId4Repair equals this problem's id. A path is classed
     * as a video when its trimmed form ends in ".mp4", but the untrimmed path is what gets stored.
     */
    public final void loadMediaFiles() {
        QueryBuilder<FilePath> queryBuilder = filePathDao.queryBuilder();
        queryBuilder.where(FilePathDao.Properties.ProblemId4Repair.eq(problemDetail.id));
        List<FilePath> fileRecords = queryBuilder.build().list();
        List<String> linearImages = new ArrayList<>();
        List<String> linearVideos = new ArrayList<>();
        if (fileRecords.size() > 0) {
            fileRecords.size();

            for (int i = 0; i < fileRecords.size(); i++) {
                FilePath filePath = fileRecords.get(i);
                if(filePath.path.trim().endsWith(".mp4")){
                    linearVideos.add(filePath.path);
                }else{
                    linearImages.add(filePath.path);
                }
            }
            // below 15 files an empty entry is kept as the "add" slot
            if (fileRecords.size() < 15) {
                linearImages.add("");
                linearVideos.add("");
            }
        } else {
            linearImages.add("");
            linearVideos.add("");
        }
        // setList replaces each adapter's whole data set, so a repeated call rebuilds both grids
        // from the database.
        photoAdapter.setList(linearImages);
        videoAdapter.setList(linearVideos);
    }
}
