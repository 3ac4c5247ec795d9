/*
 * Lets the user edit their profile through a list of option rows and replace the avatar. Choosing
 * an avatar goes from a permission check to a camera capture or a gallery pick, then to Luban
 * compression, and ends by updating row 0 of the adapter and userInfo.imgUrl. The handler built in
 * the constructor is triggered once at the end of initView, after the views, DAO and adapter
 * exist. cameraImageUri is shared by the camera launch, the activity result and the compression
 * callback, and it survives recreation through the saved instance state.
 */
package com.zenrotor.osm.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.db.UserInfoBeanDao;

import app.common.util.AppUtils;
import app.main.core.BaseActivity;
import app.dialog.BottomDialog;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.home.handlers.EmptyResponseConsumer;
import app.home.handlers.JsonResponseParser2;
import app.home.handlers.ModifyNameResultListener;
import app.home.handlers.SaveUserInfoClickListener;
import app.home.handlers.UserInfoBackClickListener;
import app.home.handlers.UserInfoErrorConsumer;
import app.home.handlers.UserInfoItemClickListener2;
import app.home.handlers.UserInfoLoadCallback;
import app.model.ConfigBean;
import app.model.UserInfo;
import app.home.widget.CircleCropTransformation;
import app.util.MediaUtils;
import app.network.http.HttpHelper;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoActivity extends BaseActivity {
    /**
     * Request code 0 means the camera in requestImagePermission and launchImagePicker, but the
     * gallery intent is also started with this code, so onActivityResult reads results under 0 as
     * gallery picks and results under 1 as camera shots.
     */
    public static final int REQUEST_CODE_CAMERA = 0;
    public Handler handler;
    public UserInfoBeanDao userInfoDao;
    public String currentUserId;
    public ConfirmDialog settingsDialog;
    public BottomDialog uploadDialog;
    public BottomDialog loadingDialog;
    public UserInfo userInfo;
    public LoadingDialog compressDialog;
    public AppCompatActivity activityContext;
    public PopupWindow permissionDialog;
    /**
     * Set just before the camera launches and read again by onActivityResult and by the
     * compression callback; it stays null until the camera path has run.
     */
    public Uri cameraImageUri;
    /**
     * compressImage treats item 0 as the avatar row, so the list must hold at least one item
     * before an avatar is compressed.
     */
    public BaseQuickAdapter<ConfigBean, BaseViewHolder> optionAdapter;
    public ActivityResultLauncher<Intent> pickImageLauncher;

    public EditUserInfoActivity() {
        // Uses the looper of the constructing thread, so UserInfoLoadCallback runs on that thread
        // when initView posts message 0.
        this.handler = new Handler(Looper.myLooper(), new UserInfoLoadCallback(this));
    }


    /**
     * Sends a request to delete one attachment by file id; success is ignored through
     * EmptyResponseConsumer and failures go to UserInfoErrorConsumer.
     */
    public static void deleteAttachment(EditUserInfoActivity editUserInfoActivity, String str) {
        try {
            String url = new StringBuilder().append("https://cloud.example/api/osm/app/v1/")
                    .append("file/attachmentfile/onefiledel").toString();
            // The body is a JSON object with the single key fileId; the response is parsed by
            // JsonResponseParser2 before it reaches the consumers.
            HttpHelper.request(1, editUserInfoActivity.activityContext, url, new JSONObject().put("fileId", str).toString(), JsonResponseParser2.INSTANCE)
                    .subscribe(EmptyResponseConsumer.INSTANCE, UserInfoErrorConsumer.INSTANCE);
        } catch (JSONException e2) {
            // Only JSONObject.put can throw here; the exception is swallowed and no request is
            // made.
            e2.getMessage();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void initView() {
        activityContext = this;
        // registerForActivityResult has to be called before the activity reaches STARTED, so this
        // must stay in view setup and not move into a click handler.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ModifyNameResultListener(this));
        this.findViewById(R.id.iv_title_back).setOnClickListener(new UserInfoBackClickListener(this));
        this.findViewById(R.id.tv_task_done).setOnClickListener(new SaveUserInfoClickListener(this));
        TextView textView = (TextView) this.findViewById(R.id.tv_title);
        textView.setText("编辑资料");
        textView.setGravity(Gravity.CENTER_VERTICAL);
        this.userInfoDao = ((App) this.getApplication()).getDaoSession().userInfoBeanDao;
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_option);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each ConfigBean row uses host as the title, port as the value text or image source,
        // verbose to hide the arrow, secure to show the icon, and debug to render port as an
        // image.
        this.optionAdapter = new BaseQuickAdapter<ConfigBean, BaseViewHolder>(R.layout.layout_user_info_edit_item, null) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, ConfigBean optionBean) {
                //无箭头的行靠左对齐，其余居中
                ((LinearLayout)baseViewHolder.getView(R.id.ll_line)).setGravity(optionBean.verbose ? 8388611 : 17);
                baseViewHolder.setText(R.id.tv_option_title, optionBean.host);
                TextView textView = (TextView)baseViewHolder.setText(R.id.tv_value, optionBean.port).getView(R.id.tv_value);
                baseViewHolder.setGone(R.id.iv_arrow, optionBean.verbose);
                // Icon rows have two modes: an image loaded from port, or a short text badge on
                // top of the icon background.
                if (optionBean.secure) {
                    ImageView imageView = (ImageView)baseViewHolder.getView(R.id.iv_icon);
                    if (optionBean.debug) {
                        // Glide loads port as a path or URL with a circular crop; the text is
                        // hidden so only the image shows.
                        Glide.with(EditUserInfoActivity.this.activityContext).load(optionBean.port).transform(new CircleCropTransformation()).into(imageView);
                        textView.setVisibility(View.GONE);
                        baseViewHolder.setGone(R.id.iv_icon, false);
                    } else {
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        baseViewHolder.setGone(R.id.iv_icon, false);
                        // Only the first three characters fit in the badge, so a value of five
                        // characters shows only its first three.
                        if (optionBean.port.length() > 3) {
                            textView.setText(optionBean.port.substring(0, 3));
                        }
                    }
                } else {
                    // Plain rows hide the icon and restore visibility and color on the text,
                    // because recycled holders may still carry the icon-row styling.
                    baseViewHolder.setGone(R.id.iv_icon, true);
                    textView.setVisibility(View.VISIBLE);
                    textView.setTextColor(Color.parseColor("#D9000000"));
                }


            }
        };
        this.optionAdapter.setOnItemClickListener(new UserInfoItemClickListener2(this));
        recyclerView.setAdapter(this.optionAdapter);
        // The id comes from the launching intent and may be null if the extra was not supplied.
        this.currentUserId = this.getIntent().getStringExtra("currentUserId");
        Handler handler = this.handler;
        if (handler != null) {
            // Posted only after the DAO, adapter and user id are set, so the callback finds them
            // ready.
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may cause this activity to be recreated; without saving the URI, the
        // camera branch of onActivityResult would have nothing to read or delete.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
    }

    //请求码 0：从相册选择，1：拍照
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under codes other than 0 and 1 are ignored.
        if (requestCode != REQUEST_CODE_CAMERA) {
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    cameraImageUri.toString();
                    // The captured photo is resolved from its content URI to a file path and
                    // compressed; true marks it so the original capture is deleted after success.
                    this.compressImage(MediaUtils.getFilePathFromUri(this, cameraImageUri), true);
                } else {
                    //取消拍照
                    MediaUtils.deleteMediaUri(this, cameraImageUri);
                }
            }
        } else if (resultCode == RESULT_OK) {
            String pick_path = null;
            Uri selectedImageUri = data.getData();
            // Asks the media provider for the DATA column of the picked image to obtain a file
            // path that Luban can load.
            Cursor cursor = getContentResolver().query(selectedImageUri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    pick_path = cursor.getString(columnIndex);
                }
            }
            // Runs even when the cursor is null or has no row, in which case the path passed on is
            // null.
            compressImage(pick_path, false);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public final void requestImagePermission(int requestCode) {
        //判断权限
        if (XXPermissions.isGranted(this,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            launchImagePicker(requestCode);
        } else {
            //请求权限
            List<String> permissionList = new ArrayList<>();
            // Only the permissions for the chosen source are requested; any other code leaves the
            // list empty.
            if (requestCode == REQUEST_CODE_CAMERA) {
                permissionList.add(Manifest.permission.CAMERA);
            } else if (requestCode == 1) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            String[] permissions = new String[permissionList.size()];
            permissions = permissionList.toArray(permissions);
            // The tip popup stays up while the system prompt is shown and is dismissed in every
            // callback branch.
            permissionDialog = AppUtils.showPermissionTip(this,
                    "需要用户授权摄像头和照片视频权限",
                    "执行离线任务时，需要使用拍照，录制视频功能。以及读取和保存照片，视频的功能。");
            XXPermissions permissionRequest = XXPermissions.with(this);
            permissionRequest.permission(permissions);
            permissionRequest.request(new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                    if (doNotAskAgain) {
                        Log.d("EditUserInfoActivity", "onDenied: 拒绝且不再询问");
                        permissionDialog.dismiss();
                        //关闭提示权限对话框，显示弹跳权限对话框
                        if (settingsDialog == null) {
                            settingsDialog = new ConfirmDialog(activityContext,
                                    "无相机或访问照片音频的权限", "请在”设置”中允许访问相机及访问照片音视频权限", "前往设置",
                                    new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            //前往应用设置界面
                                            XXPermissions.startPermissionActivity(activityContext, permissions);
                                            settingsDialog.dismiss();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                        settingsDialog.show();
                    } else {
                        Log.d("EditUserInfoActivity", "onDenied: 拒绝");
                        permissionDialog.dismiss();
                    }
                }

                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    //关闭提示权限对话框
                    permissionDialog.dismiss();

                    // With only part of the permissions granted, nothing is launched and the user
                    // must try again.
                    if (!allGranted) {
                        Log.d("EditUserInfoActivity", "onGranted: 获取部分权限成功");
                    } else {
                        launchImagePicker(requestCode);
                        Log.d("EditUserInfoActivity", "onGranted: 获取权限成功");
                    }
                }
            });
        }
    }


    public final void compressImage(String path, boolean fromCamera) {
        // A new dialog is created on every call and is shown from onStart, so the callbacks always
        // dismiss the one tied to this compression.
        this.compressDialog = new LoadingDialog(this,"正在压缩图片");
        String dirPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).toString();
        // Files under 100 KB skip compression; the output goes to the public DCIM folder, and
        // launch() starts the work, which then reports through the listener.
        Luban.with(this).load(path).ignoreBy(100).setTargetDir(dirPath).setCompressListener(new OnCompressListener() {
            @Override
            public void onError(Throwable th) {
                Log.i("EditUserInfoActivity", new StringBuilder().append("onError: 鲁班压缩出错：").append(th.getMessage()).toString());
                th.printStackTrace();
                Dialog dialog = EditUserInfoActivity.this.compressDialog;
                if (dialog != null && dialog.isShowing()) {
                    EditUserInfoActivity.this.compressDialog.dismiss();
                }
            }

            @Override
            public void onStart() {
                EditUserInfoActivity.this.compressDialog.show();
            }

            @Override
            public void onSuccess(File file) {
                Dialog dialog = EditUserInfoActivity.this.compressDialog;
                if (dialog != null && dialog.isShowing()) {
                    EditUserInfoActivity.this.compressDialog.dismiss();
                }
                // On success, userInfo must already be non-null; the new path is stored for saving
                // and placed in row 0.
                if (file != null && file.exists()) {
                    String absolutePath = file.getAbsolutePath();
                    EditUserInfoActivity.this.userInfo.imgUrl = absolutePath;
                    Dialog dialog2 = EditUserInfoActivity.this.loadingDialog;
                    if (dialog2 != null && dialog2.isShowing()) {
                        EditUserInfoActivity.this.loadingDialog.dismiss();
                    }
                    EditUserInfoActivity.this.optionAdapter.getItem(0).port = absolutePath;
                    // Setting debug makes convert load port as a circular image instead of a text
                    // badge.
                    EditUserInfoActivity.this.optionAdapter.getItem(0).debug = true;
                    EditUserInfoActivity.this.optionAdapter.notifyItemChanged(0);
                    // The compressed copy now lives in DCIM, so the original camera entry is
                    // deleted; gallery images are left untouched.
                    if (fromCamera) {
                        MediaUtils.deleteMediaUri(EditUserInfoActivity.this.activityContext, EditUserInfoActivity.this.cameraImageUri);
                    }
                }
            }
        }).launch();
    }



    public final void launchImagePicker(int requestCode) {
        // Code 0 creates a new media URI and sends it to the camera; any other code opens the
        // gallery picker.
        if (requestCode == REQUEST_CODE_CAMERA) {
            //拍照
            cameraImageUri = MediaUtils.createImageUri(this);
            MediaUtils.dispatchImageCapture(activityContext, cameraImageUri);
        } else {
            //从相册选择
            activityContext.startActivityForResult(
                    new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_CAMERA);
        }
    }
}
