/*
 * Unusual sign-in screen for the equipment task named by the "taskId" extra. initView loads the
 * task's stored media into a photo grid and a video grid and hands clicks to listener classes.
 * Capturing runs checkPermissionAndCapture, then startMediaCapture, then onActivityResult, which
 * compresses the new file and passes it to UnusualSignZipListener or UnusualSignUploadListener.
 * mediaUri is the shared state linking the capture request to its result and is kept across
 * instance-state saves.
 */
package com.zenrotor.osm.offline.task;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.db.EquipmentTaskBeanDao;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.db.SignInfoDao;

import java.util.ArrayList;
import java.util.List;

import app.common.util.AppUtils;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.jalsavik.ui.PhotoAdapter;
import app.jalsavik.ui.VideoAdapter;
import app.main.core.BaseActivity;
import app.model.FilePath;
import app.offline.task.listener.UnusualSignAddListener;
import app.offline.task.listener.UnusualSignBackListener;
import app.offline.task.listener.UnusualSignClickListener;
import app.offline.task.listener.UnusualSignDeleteListener;
import app.offline.task.listener.UnusualSignDisableListener;
import app.offline.task.listener.UnusualSignImageClickListener;
import app.offline.task.listener.UnusualSignPhotoClickListener;
import app.offline.task.listener.UnusualSignSaveListener;
import app.offline.task.listener.UnusualSignUploadListener;
import app.offline.task.listener.UnusualSignZipListener;
import app.util.MediaUtils;
import top.zibin.luban.Luban;

/**
 * Unusual sign-in of one equipment task (extra "taskId"): a description, with two quick texts, and
 * photos and videos stored as FilePath rows under signId = taskId. Saving marks the task unusual
 * and signed and writes its "unusualSign" SignRecord.
 */
public class UnusualSignActivity extends BaseActivity {
    public String taskId;
    public UnusualSignActivity activity;
    public Context context;
    public Uri mediaUri;
    public PhotoAdapter photoAdapter;
    public VideoAdapter videoAdapter;
    public FilePathDao filePathDao;
    public EquipmentTaskBeanDao taskDetailDao;
    public SignInfoDao signRecordDao;
    public EditText descEdit;
    public LoadingDialog progressDialog;
    public PopupWindow popupWindow;
    public ConfirmDialog permissionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unusual_sign;
    }

    @Override
    public void initView() {
        activity = this;
        context = this;
        // The task id also serves as the signId of the FilePath rows, so media lookups use it
        // directly.
        taskId = getIntent().getStringExtra("taskId");
        App app = (App) getApplication();
        filePathDao = app.daoSession.getFilePathDao();
        taskDetailDao = app.daoSession.getEquipmentTaskBeanDao();
        signRecordDao = app.daoSession.getSignInfoDao();

        ((android.widget.TextView) findViewById(R.id.tv_title)).setText("异常签到");
        findViewById(R.id.iv_title_back).setOnClickListener(new UnusualSignBackListener(this));
        descEdit = findViewById(R.id.et_desc);
        findViewById(R.id.tv_fast_btn1).setOnClickListener(new UnusualSignDisableListener(this));
        findViewById(R.id.tv_fast_btn2).setOnClickListener(new UnusualSignClickListener(this));
        // The task is loaded once, here, and the loaded entity is handed to the save listener.
        findViewById(R.id.tv_btn_save).setOnClickListener(new UnusualSignSaveListener(this, taskDetailDao.load(taskId)));

        // stored media of this sign-in: .mp4 files go to the video grid, the rest to the photos
        List<String> photos = new ArrayList<>();
        List<String> videos = new ArrayList<>();
        // Every FilePath row whose signId equals the task id belongs to this sign-in.
        List<FilePath> files = filePathDao.queryBuilder().where(FilePathDao.Properties.SignId.eq(taskId)).build().list();
        for (FilePath file : files) {
            // Rows with a null or empty path are skipped. Any path ending in ".mp4" goes to the
            // video list; everything else is treated as a photo.
            if (!TextUtils.isEmpty(file.path)) {
                (file.path.endsWith(".mp4") ? videos : photos).add(file.path);
            }
        }
        // Each list always ends with one blank entry after the stored paths, so two stored photos
        // give a photo grid of three items.
        photos.add("");
        videos.add("");

        RecyclerView photoList = findViewById(R.id.rv_photo);
        // Photos lay out three to a row; videos, below, two to a row.
        photoList.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(R.layout.layout_jalsavik_photo_item, photos);
        photoList.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new UnusualSignPhotoClickListener(this));
        photoAdapter.addChildClickViewIds(R.id.iv_img_del);
        photoAdapter.setOnItemChildClickListener(new UnusualSignDeleteListener(this));

        // The video section is hidden only when the preference is exactly "no"; a missing
        // preference defaults to "" and the section stays visible.
        findViewById(R.id.ll_video).setVisibility("no".equals(App.appManager.getPrefs().getString("videoUploadSwitch", "")) ? android.view.View.GONE : android.view.View.VISIBLE);
        RecyclerView videoList = findViewById(R.id.rv_video);
        videoList.setLayoutManager(new GridLayoutManager(this, 2));
        videoAdapter = new VideoAdapter(R.layout.layout_jalsavik_video_item, videos);
        videoList.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new UnusualSignAddListener(this));
        // Both the delete icon and iv_screen on a video item go to UnusualSignImageClickListener.
        videoAdapter.addChildClickViewIds(R.id.iv_img_del, R.id.iv_screen);
        videoAdapter.setOnItemChildClickListener(new UnusualSignImageClickListener(this));
    }

    /**
     * mediaType 0 captures a photo; any other value captures a video, once the camera and storage
     * permissions are granted.
     */
    public final void checkPermissionAndCapture(final int mediaType) {
        String[] permission = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // When every permission is already granted, capture starts at once with no tip or request.
        if (XXPermissions.isGranted(this, permission)) {
            startMediaCapture(mediaType);
            return;
        }
        // The tip stays on screen while the system dialog is up, and each callback below dismisses
        // it.
        popupWindow = AppUtils.showPermissionTip(this, "需要用户授权摄像头和照片视频权限",
                "执行离线任务时，需要使用拍照，录制视频功能。以及读取和保存照片，视频的功能。");
        XXPermissions.with(this).permission(permission).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> grantedList, boolean allGranted) {
                popupWindow.dismiss();
                // A partial grant dismisses the tip but starts nothing.
                if (allGranted) {
                    startMediaCapture(mediaType);
                }
            }

            @Override
            public void onDenied(final List<String> deniedList, boolean doNotAskAgain) {
                popupWindow.dismiss();
                // Only a permanent denial leads anywhere; an ordinary denial just closes the tip.
                if (doNotAskAgain) {
                    // The dialog is built on the first permanent denial and reused on later ones.
                    if (permissionDialog == null) {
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
                }
            }
        });
    }

    public final void startMediaCapture(int mediaType) {
        // The capture target is created first and stored in mediaUri, so onActivityResult can
        // locate the file.
        if (mediaType == 0) {
            mediaUri = MediaUtils.createImageUri(this);
            MediaUtils.dispatchImageCapture(this, mediaUri);
        } else {
            mediaUri = MediaUtils.createVideoUri(this);
            MediaUtils.dispatchVideoCapture(this, mediaUri);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving mediaUri lets the result still find the captured file if the activity is
        // recreated while the camera app is in front.
        outState.putParcelable("mediaUri", mediaUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mediaUri = savedInstanceState.getParcelable("mediaUri");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1 and 2 are handled here: 1 goes to the photo branch and 2 to the
        // video branch. Any other code is ignored.
        if (requestCode != 1 && requestCode != 2) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // On cancel or failure the entry reserved for the capture is deleted.
            MediaUtils.deleteMediaUri(this, mediaUri);
            return;
        }
        String path = MediaUtils.getFilePathFromUri(this, mediaUri);
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        if (requestCode == 1) {
            progressDialog = new LoadingDialog(this, "正在压缩图片");
            // Luban leaves images under 100 KB uncompressed and writes its output into the public
            // DCIM directory; the result goes to UnusualSignZipListener.
            Luban.with(this).load(path).ignoreBy(100).setTargetDir(root)
                    .setCompressListener(new UnusualSignZipListener(this)).launch();
        } else {
            progressDialog = new LoadingDialog(this, "正在压缩视频");
            // Named by the current time in milliseconds and ending in ".mp4", so on the next load
            // this file is sorted into the video grid.
            String target = root + "/" + System.currentTimeMillis() + ".mp4";
            AppUtils.compressVideo(path, target, new UnusualSignUploadListener(this, target));
        }
    }
}
