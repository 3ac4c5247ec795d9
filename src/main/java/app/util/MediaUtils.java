/*
 * MediaStore helpers for the camera flow. They create an empty image or video entry and return its
 * content URI, hand that URI to the system camera app, and later delete the entry or resolve its
 * file path. The capture intents use request codes 1 for photos and 2 for videos, and the activity
 * receives these codes in onActivityResult.
 */
package app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zenrotor.osm.App;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 照片或视频工具类
 */
public class MediaUtils {

    /**
     * 创建内容 uri 或失败时为 null
     */
    public static Uri createImageUri(Context context) {
        String status = Environment.getExternalStorageState();
        ContentValues contentValues = new ContentValues();

        // The display name is IMG plus the local time in this pattern, then .jpg.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        Date date = new Date(System.currentTimeMillis());
        String photoName = "IMG" + simpleDateFormat.format(date);

        contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, photoName + ".jpg");
        contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists from Android 10 (Q) and places the image under DCIM/Camera; older
        // versions do not set it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        }

        Uri imgUri;
        // The external volume is used only when storage is mounted, otherwise the internal one;
        // insert returns null if no row is created.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            imgUri = context.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            imgUri = context.getContentResolver()
                    .insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, contentValues);
        }
        String message = "创建的Uri=" + imgUri;
        return imgUri;
    }

    /**
     * 创建内容 uri 或失败时为 null
     */
    public static Uri createVideoUri(Context context) {
        String status = Environment.getExternalStorageState();
        ContentValues contentValues = new ContentValues();
        // The name is VID plus the current epoch milliseconds and .mp4; on Q and later the video
        // goes straight into DCIM.
        String videoName = "VID" + System.currentTimeMillis();

        contentValues.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, videoName + ".mp4");
        contentValues.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        }

        Uri imgUri;
        if(status.equals(Environment.MEDIA_MOUNTED)) {
            imgUri = context.getContentResolver()
                    .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            imgUri = context.getContentResolver()
                    .insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, contentValues);
        }
        String message = "创建的Uri=" + imgUri;
        return imgUri;
    }

    /**
     * 删除创建的文件
     */
    public static void deleteMediaUri(Context context, Uri contentUri) {
        // From Android 7 (N) the MediaStore row is deleted through the resolver; older versions
        // resolve the file path and delete the file directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.getContentResolver().delete(contentUri,  null, null);
        } else {
            String filePath = getFilePathFromUri(context, contentUri);
            File file = new File(filePath);
            if (file.exists()){
                file.delete();
            }
        }
    }

    /**
     * 删除非媒体文件
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // Returns false both when the file is missing and when the delete fails.
            return file.delete();
        }
        return false;
    }

    /**
     * 根据 uri 获取文件路径
     */
    public static String getFilePathFromUri(Context context, Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        String filePath = null;
        String uriScheme = contentUri.getScheme();
        // A URI with no scheme or with the file scheme already names a path, so its path part is
        // returned.
        if (uriScheme == null)
            filePath = contentUri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(uriScheme)) {
            filePath = contentUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uriScheme)) {
            // Content URIs are looked up in the MediaStore DATA column. Only the first row is
            // read, and an empty result or a missing column leaves null.
            Cursor cursor = context.getContentResolver()
                    .query(contentUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                // Closed after reading so the query's cursor is not left open.
                cursor.close();
            }
        }
        // Schemes other than file and content give null.
        return filePath;
    }

    /**
     * 调起系统相机拍照（ACTION_IMAGE_CAPTURE）
     */
    public static void dispatchImageCapture(Activity activity, Uri capturePhotoUri){

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 指定 URI 来存储照片
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturePhotoUri);

        // The camera app writes the photo into the given URI.
        activity.startActivityForResult(takePictureIntent, 1);
    }

    /**
     * 调起系统相机录像（ACTION_VIDEO_CAPTURE）
     */
    public static void dispatchVideoCapture(Activity activity, Uri captureVideoUri){

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);


        // 指定 URI 来存储视频
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureVideoUri);

        // 设置视频时长限制（秒），未配置时为 10 秒
        String videoUploadDuration = App.appManager.getPrefs().getString("videoUploadDuration", "");
        // The stored limit is in seconds: empty gives 10 and "30" gives 30, while a non-numeric
        // value makes parseInt throw NumberFormatException.
        int durationInSec = TextUtils.isEmpty(videoUploadDuration) ? 10 : Integer.parseInt(videoUploadDuration);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationInSec);

        activity.startActivityForResult(intent, 2);
    }
}
