/*
 * Shows one offline ticket as an expandable list: a basic-info group built from the ticket's JSON
 * detail, then one group per task object holding its task rows. initView wires the views and
 * listeners, parses the ticket's allowed sign kinds into a bottom-sheet menu, and leaves the list
 * empty, and onResume fills it from the database. Scan and photo sign-in both go through
 * checkPermissionsForAction, which asks for permissions before it opens the scanner or camera.
 * photoUri is the state shared across steps: it is set before the camera starts, kept across
 * recreation, and read in onActivityResult to compress or delete the capture.
 */
package com.zenrotor.osm.offline.task;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.db.EquipmentTaskBeanDao;
import com.zenrotor.osm.db.SignInfoDao;
import com.zenrotor.osm.db.TicketBeanDao;
import com.zenrotor.osm.offline.scan.ScanActivity;

import app.common.util.AppUtils;
import app.main.core.BaseActivity;
import app.jalsavik.ui.TaskInfoMultiAdapter;
import app.model.ConfigBean;
import app.model.EquipmentTaskEntity;
import app.model.SelectableItem;
import app.model.SignRecord;
import app.model.TaskDetail;
import app.model.TicketEntity;
import app.dialog.BottomDialog;
import app.dialog.ConfirmDialog;
import app.dialog.ContentDialog;
import app.dialog.LoadingDialog;
import app.offline.task.listener.RepairItemChildClickListener;
import app.offline.task.listener.ScanResultListener;
import app.offline.task.listener.TaskDialogItemAdapter;
import app.offline.task.listener.TaskInfoBackListener;
import app.offline.task.listener.TaskInfoCancelListener;
import app.offline.task.listener.TaskInfoCheckClickListener;
import app.offline.task.listener.TaskInfoDismissListener;
import app.offline.task.listener.TaskInfoPermissionListener;
import app.offline.task.listener.TaskInfoSaveListener;
import app.offline.task.listener.TaskInfoZipListener;
import app.offline.task.listener.TaskItemClickListener;
import app.offline.task.listener.TaskSignItemClickListener;
import app.util.MediaUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import top.zibin.luban.Luban;

/**
 * 离线任务票执行详情页面，可以看到票中所有的设备及点位
 */
public class TaskInfoActivity extends BaseActivity {
    public TextView doneButton, titleView;
    public View backButton, bottomLine;
    /**
     * Loaded from ticketDao by ticketId, once in initView and again on every onResume, so it holds
     * the ticket as stored when the screen last came to the front.
     */
    public TicketEntity ticketBean;
    public EquipmentTaskBeanDao equipmentTaskDao;
    public TicketBeanDao ticketDao;
    public SignInfoDao signInfoDao;

    /**
     * Outer list; each row is one ConfigBean group with its own nested RecyclerView of
     * SelectableItem rows.
     */
    public RecyclerView taskRecyclerView;
    public BaseQuickAdapter<ConfigBean, BaseViewHolder> taskAdapter;
    /**
     * Built only when the ticket lists one, two or three sign kinds; any other count leaves it
     * null.
     */
    public BottomDialog bottomDialog;
    /**
     * Tip shown while a system permission request is pending; each branch of the inline photo
     * callback dismisses it.
     */
    public PopupWindow permissionPopup;
    public ContentDialog imageDialog;
    /**
     * Created on the first permanent photo-permission denial and reused after that.
     */
    public ConfirmDialog rationaleDialog;
    public ActivityResultLauncher<Intent> scanLauncher;

    /**
     * Both come from the launching intent; ticketKindCode is only forwarded to the task-object
     * detail page.
     */
    public String ticketId, ticketKindCode;
    /**
     * Read by openEquipmentInfo, which dereferences it, so it must be set before that method is
     * called.
     */
    public SelectableItem selectedItem;
    /**
     * Names from the ticket's signKind JSON array; only its size, and the names "photoSign" and
     * "unusualSign", shape the sign-in menu.
     */
    public ArrayList<String> signKinds;
    /**
     * Lets anonymous callbacks, where this is the callback object, pass the activity to dialogs
     * and the settings launcher.
     */
    public TaskInfoActivity selfActivity;
    /**
     * Points at the image the camera is writing to; it must survive until onActivityResult, which
     * is why it is saved in the instance state.
     */
    public Uri photoUri;
    /**
     * Created lazily on the first successful capture and reused for later ones.
     */
    public LoadingDialog compressDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_task_info;
    }

    @Override
    public void initView() {
        // Kept first so the anonymous listeners built below and in checkPermissionsForAction can
        // refer to the activity.
        selfActivity = this;

        // Registered in initView, during creation, because the Activity Result API only accepts
        // registrations made before the activity is started.
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScanResultListener(this));

        View imageDlgView = LayoutInflater.from(this).inflate(R.layout.layout_img_dialog, null);
        imageDlgView.findViewById(R.id.tv_cancel).setOnClickListener(new TaskInfoCancelListener(this));
        imageDlgView.findViewById(R.id.tv_sure).setOnClickListener(new TaskInfoDismissListener(this));
        imageDialog = new ContentDialog(this, imageDlgView);

        // The title extra is only read later, for the header text, while ticketId must name a
        // stored ticket because ticketBean is dereferenced further down in this method.
        ticketId = getIntent().getStringExtra("ticketId");
        ticketKindCode = getIntent().getStringExtra("ticketKindCode");

        equipmentTaskDao = ((App) getApplication()).getDaoSession().equipmentTaskDao;
        ticketDao = ((App) getApplication()).getDaoSession().ticketDao;
        signInfoDao = ((App) getApplication()).getDaoSession().signInfoDao;

        backButton = findViewById(R.id.iv_title_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton.setOnClickListener(new TaskInfoBackListener(this));
        bottomLine = findViewById(R.id.ll_btn_line);
        // The bottom button row starts hidden here, and this method never shows it again.
        bottomLine.setVisibility(View.GONE);
        doneButton = (TextView) findViewById(R.id.tv_task_done);
        doneButton.setOnClickListener(new TaskInfoSaveListener(this));

        titleView.setText(getIntent().getStringExtra("ticketTitle"));

        taskRecyclerView = (RecyclerView) findViewById(R.id.rv_task_info);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each group row binds its own nested adapter, so task rows are rebuilt whenever the group
        // row is rebound, for example after setList in onResume.
        taskAdapter = new AdapterHolder(R.layout.layout_task_info_base) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, ConfigBean data) {
                ConfigBean bean = data;
                baseViewHolder.setText(R.id.tv_task_title, bean.host);
                // secure acts as the expanded flag: true shows the up icon and the item block,
                // false shows the down icon and hides the block.
                baseViewHolder.setImageResource(R.id.iv_task_info_btn, bean.secure ? R.drawable.icon_task_info_up : R.drawable.icon_task_info_down);
                baseViewHolder.setGone(R.id.ll_task_info, !bean.secure);
                RecyclerView itemRv = baseViewHolder.getView(R.id.rv_task_item);
                TaskInfoMultiAdapter itemAdapter;
                // Inside convert, `this` is the AdapterHolder, not the activity.
                // TaskItemClickListener below receives that adapter, and TaskInfoActivity.this is
                // used where a Context is needed.
                itemRv.setLayoutManager(new LinearLayoutManager(TaskInfoActivity.this));
                itemRv.setAdapter(itemAdapter = new TaskInfoMultiAdapter(bean.entries));
                itemAdapter.setOnItemClickListener(new RepairItemChildClickListener(itemAdapter));
                itemAdapter.addChildClickViewIds(R.id.tv_btn);  //需要子控件响应的事件，若存在多个子控件应该区分
                ((TaskInfoMultiAdapter) itemAdapter).setOnItemChildClickListener(new TaskItemClickListener(this, itemAdapter));
            }
        };
        // Only the arrow icon is registered as a child click view, so TaskInfoCheckClickListener
        // fires for that icon and not for the rest of the group row.
        taskAdapter.addChildClickViewIds(R.id.iv_task_info_btn);
        taskAdapter.setOnItemChildClickListener(new TaskInfoCheckClickListener(this));
        taskRecyclerView.setAdapter(taskAdapter);

        View bottomDialogView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_dialog, null);
        TextView dialogTitle = (TextView) bottomDialogView.findViewById(R.id.tv_bottom_dialog_title2);
        dialogTitle.setText("请选择一种签到方式");
        RecyclerView dialogRv = (RecyclerView) bottomDialogView.findViewById(R.id.rv_bottom_dialog_option);
        dialogRv.setLayoutManager(new LinearLayoutManager(this));
        // The menu adapter gets its options only in the size checks at the end of this method.
        BaseQuickAdapter<String, BaseViewHolder> dialogAdapter = new TaskDialogItemAdapter(this, R.layout.layout_bottom_dialog_item);
        dialogRv.setAdapter(dialogAdapter);
        dialogAdapter.setOnItemClickListener(new TaskSignItemClickListener(this, dialogAdapter));

        ticketBean = ticketDao.load(ticketId);
        String ticketInfo = ticketBean.planInstanceDetail;
        signKinds = new ArrayList<>();
        // A malformed planInstanceDetail or signKind value is only logged, and any names read
        // before the failure stay in signKinds; an empty list gives no bottom dialog.
        try {
            JSONObject jsonObject = new JSONObject(ticketInfo);
            String signArr = jsonObject.optString("signKind");
            JSONArray signJson = new JSONArray(signArr);
            for (int i = 0; i < signJson.length(); i++) {
                JSONObject signKind = signJson.getJSONObject(i);
                String signStr = signKind.getString("name");
                signKinds.add(signStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<String> options = new ArrayList<>();
        // Three kinds offer every option without checking names. Two kinds always offer scan plus
        // whichever of photoSign or unusualSign is listed, so names [x, "photoSign"] give 扫码签到,
        // 拍照签到, 取消. One kind offers scan only, whatever its name.
        if (signKinds.size() == 3) {
            options.add("扫码签到");
            options.add("拍照签到");
            options.add("异常签到");
            options.add("取消");
            dialogAdapter.setList(options);
            bottomDialog = new BottomDialog(this, bottomDialogView);
        } else if (signKinds.size() == 2) {
            options.add("扫码签到");
            for (String signKind : signKinds) {
                if (signKind.equals("photoSign")) {
                    options.add("拍照签到");
                } else if (signKind.equals("unusualSign")) {
                    options.add("异常签到");
                }
            }
            options.add("取消");
            dialogAdapter.setList(options);
            bottomDialog = new BottomDialog(this, bottomDialogView);
        } else if (signKinds.size() == 1) {
            options.add("扫码签到");
            options.add("取消");
            dialogAdapter.setList(options);
            bottomDialog = new BottomDialog(this, bottomDialogView);
        }
    }

    /**
     * actionType 0 means scan a point QR code, and any other value means take a sign-in photo.
     * Each path launches at once when its permissions are already held, and otherwise shows a tip
     * popup and then asks for them.
     */
    public final void checkPermissionsForAction(int actionType) {
        if (actionType == 0) {      //扫描二维码动作
            if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
                Intent intent = new Intent(TaskInfoActivity.this, ScanActivity.class);
                String title = "扫码点位二维码";
                intent.putExtra("activityTitle", title);
                // The result is handled by ScanResultListener, registered in initView.
                scanLauncher.launch(intent, null);
            } else {
                permissionPopup = AppUtils.showPermissionTip(this, "需要用户授权相机权限", "以便使用扫一扫功能。");
                XXPermissions permissionXPopup = XXPermissions.with(this);
                permissionXPopup.permission(Manifest.permission.CAMERA);
                // The outcome of the camera request for scanning is handled by
                // TaskInfoPermissionListener and not inline like the photo path below.
                permissionXPopup.request(new TaskInfoPermissionListener(this));
            }
        } else {   //拍摄照片动作
            // The photo path needs the camera plus both storage permissions, because the capture
            // is written to a file that is later read and compressed.
            if (XXPermissions.isGranted(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {       //打开相机，并创建文件
                photoUri = MediaUtils.createImageUri(this);
                MediaUtils.dispatchImageCapture(this, photoUri);
            } else {     //获取权限
                permissionPopup = AppUtils.showPermissionTip(this, "需要用户授权摄像头和照片视频权限", "执行离线任务时，需要使用拍照，录制视频功能。以及读取和保存照片，视频的功能。");
                XXPermissions f0Popup = XXPermissions.with(this);
                f0Popup.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                f0Popup.request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        permissionPopup.dismiss();
                        if (!all) {           //部分权限获取成功
                            String tk = "TaskInfoActivity";
                            Log.d(tk, "onGranted: 获取部分权限成功");
                        } else {             //全部权限获取成功
                            photoUri = MediaUtils.createImageUri(TaskInfoActivity.this);
                            MediaUtils.dispatchImageCapture(TaskInfoActivity.this, photoUri);
                            Log.d("TaskInfoActivity", "onGranted: 获取权限成功");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when the system will not prompt again, so the only way
                        // forward is the app's settings page, offered through the confirm dialog.
                        if (never) {
                            Log.d("TaskInfoActivity", "onDenied: 拒绝且不再询问");
                            permissionPopup.dismiss();
                            if (rationaleDialog == null) {
                                // Because the dialog is built once, its confirm action keeps the
                                // permissions list from the first time it was created.
                                rationaleDialog = new ConfirmDialog(selfActivity, "无相机或访问照片音频的权限", "请在”设置”中允许访问相机及访问照片音视频权限", "前往设置", new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        XXPermissions.startPermissionActivity(selfActivity, permissions);
                                        rationaleDialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }
                            rationaleDialog.show();
                        } else {
                            Log.d("TaskInfoActivity", "onDenied: 拒绝");
                            permissionPopup.dismiss();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can cause this activity to be destroyed and recreated while it runs, and
        // without this entry photoUri would be null when the capture result arrives.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoUri = savedInstanceState.getParcelable("photoUri");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is treated as the camera capture result, and other codes pass through
        // with only the super call.
        if (requestCode == 1) {    //拍照后回调
            if (resultCode == RESULT_OK) {  //是否获取图像成功
                photoUri.toString();
                // Luban takes a file path, so the content URI is converted first.
                String filePath = MediaUtils.getFilePathFromUri(this, photoUri);    //转换uri为File路径
                if (compressDialog == null) {     //提示压缩中
                    compressDialog = new LoadingDialog(this, "正在压缩图片");
                }
                //开始压缩
                String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
                Luban.Builder builder = Luban.with(this);
                builder.load(filePath);   //待压缩图片的地址
                // Per Luban's ignoreBy, images at or below 100 KB are left uncompressed.
                builder.ignoreBy(100);
                // The compressed copy is written to the public DCIM folder, and
                // TaskInfoZipListener receives the outcome.
                builder.setTargetDir(dirPath);   //压缩后图片保存的地址
                builder.setCompressListener(new TaskInfoZipListener(this));
                builder.launch();
            } else {          //否则使用ContentResolver删除该图像
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {    //安卓N及以上版本
                    ContentResolver resolver = getContentResolver();
                    resolver.delete(photoUri, null, null);
                } else {   //安卓N以下版本直接删掉
                    File file = new File(MediaUtils.getFilePathFromUri(this, photoUri));
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ticket and the whole list are rebuilt on every resume, so the rows show what the
        // database holds when the screen returns, including task states saved on other screens.
        ticketBean = ticketDao.load(ticketId);
        ArrayList<ConfigBean> detailBeans = new ArrayList<>();
        ConfigBean first = new ConfigBean();
        first.host = "基础信息";
        // Expanded by default, matching the secure check in convert.
        first.secure = true;
        ArrayList<SelectableItem> firstEntries = new ArrayList<>();
        String ticketInfo = ticketBean.planInstanceDetail;
        // optString yields an empty string for a missing key, so only invalid JSON stops this
        // block, and items added before the failure are kept. The execution time row joins the two
        // times with 至, for example 08:00 and 17:00 give 08:00至17:00.
        try {
            JSONObject jsonObject = new JSONObject(ticketInfo);
            SelectableItem item2 = new SelectableItem();
            item2.id = ticketBean.ticketId;
            item2.key = "名称:";
            item2.value = jsonObject.optString("instanceName");
            firstEntries.add(item2);

            SelectableItem item3 = new SelectableItem();
            item3.id = ticketBean.ticketId;
            item3.key = "描述:";
            item3.value = jsonObject.optString("planDesc");
            firstEntries.add(item3);

            SelectableItem item4 = new SelectableItem();
            item4.id = ticketBean.ticketId;
            item4.key = "执行时间:";
            item4.value = jsonObject.optString("requireStartTime") + "至" + jsonObject.optString("requireFinishTime");
            firstEntries.add(item4);

            SelectableItem item5 = new SelectableItem();
            item5.id = ticketBean.ticketId;
            item5.key = "执行部门:";
            item5.value = jsonObject.optString("orgName");
            firstEntries.add(item5);

            SelectableItem item6 = new SelectableItem();
            item6.id = ticketBean.ticketId;
            item6.key = "执行岗位:";
            item6.value = jsonObject.optString("jobGroupName");
            firstEntries.add(item6);

            SelectableItem item7 = new SelectableItem();
            item7.id = ticketBean.ticketId;
            item7.key = "执行人:";
            item7.value = jsonObject.optString("assigneeAccountName");
            firstEntries.add(item7);

            SelectableItem item8 = new SelectableItem();
            item8.id = ticketBean.ticketId;
            item8.key = "领取时间:";
            item8.value = jsonObject.optString("receiveTime");
            firstEntries.add(item8);

            // type 1 marks basic-info rows, and task rows below use type 2, so the nested
            // TaskInfoMultiAdapter can tell the two kinds apart.
            for (SelectableItem selectableItem : firstEntries) {
                selectableItem.type = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        first.entries = firstEntries;
        detailBeans.add(first);

        List<EquipmentTaskEntity> dians = ticketBean.getTaskObjects();
        if (dians != null) {
            for (int i = 0; i < dians.size(); i++) {
                EquipmentTaskEntity dian = dians.get(i);
                // Each task object gives one expanded group titled with its spacePositionDesc,
                // with one row per TaskDetail.
                ConfigBean now = new ConfigBean();
                // One group per device, titled with its jalsaVikId and expanded by default. A null
                // task list leaves only the basic-info group.
                now.host = dian.spacePositionDesc;
                now.secure = true;
                List<TaskDetail> details = dian.getItems();
                ArrayList<SelectableItem> items = new ArrayList<>();
                for (int j = 0; j < details.size(); j++) {
                    TaskDetail detail = details.get(j);
                    String command = detail.taskObjectCode;
                    SelectableItem item1 = new SelectableItem();
                    // Task rows carry the detail id so that a clicked row can be traced back to
                    // its task.
                    item1.type = 2;
                    item1.key = detail.taskObjectName;
                    item1.id = detail.id;
                    item1.value = detail.taskStateLabel;
                    items.add(item1);
                }
                now.entries = items;
                detailBeans.add(now);
            }
        }
        taskAdapter.setList(detailBeans);
    }

    /**
     * Sends the selected row's key as the page title and its id as the equipment id, plus
     * ticketKindCode from the launching intent.
     */
    public final void openEquipmentInfo() {   //打开点位详情显示页面
        Intent intent = new Intent(TaskInfoActivity.this, JalsaVikInfoActivity.class);
        intent.putExtra("equipmentTitle", selectedItem.key);
        intent.putExtra("equipmentId", selectedItem.id);
        intent.putExtra("ticketKindCode", ticketKindCode);
        startActivity(intent);
    }

    /**
     * The parameters map onto SignRecord in order: taskId, signKind, signRemark,
     * taskObjectFullCode and photoSignFilePath. ticketId and the current time in milliseconds are
     * added here, and insertOrReplace overwrites any record that has the same key.
     */
    public final void saveSignRecord(String dianId, String signerId, String signType, String signLocation, String signInfo) {
        SignRecord signRecord = new SignRecord();
        signRecord.taskId = dianId;
        signRecord.ticketId = ticketId;
        signRecord.signKind = signerId;
        signRecord.signRemark = signType;
        signRecord.taskObjectFullCode = signLocation;
        signRecord.photoSignFilePath = signInfo;
        signRecord.signTime = System.currentTimeMillis();
        signInfoDao.insertOrReplace(signRecord);
    }

    /**
     * The group list adapter built in initView; its rows hand it to TaskItemClickListener, which
     * reaches the activity through it.
     */
    public abstract class AdapterHolder extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {
        /**
         * Points at the enclosing activity, so code holding the adapter can reach the activity's
         * fields and methods.
         */
        public final TaskInfoActivity activity = TaskInfoActivity.this;

        public AdapterHolder(int layoutResId) {
            // Starts with no data, so the list stays empty until onResume calls setList.
            super(layoutResId, null);
        }
    }
}
