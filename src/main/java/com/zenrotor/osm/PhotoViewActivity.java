/*
 * Shows a swipeable, zoomable photo gallery and saves bitmaps to the shared image collection. The
 * "photos" path list and "index" extra from the starting Intent feed an anonymous PagerAdapter,
 * which builds one PhotoView per page, loads its path with Glide and attaches tap and long-press
 * listeners that receive this activity. saveBitmap inserts a JPEG row through MediaStore, writes
 * the bitmap into it and reports success or failure with a Toast.
 */
package com.zenrotor.osm;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import app.main.core.BaseActivity;
import app.PhotoClickListener;
import app.PhotoLongClickListener;
import app.dialog.ConfirmDialog;
import app.dialog.ToastDialog;

import app.common.util.AppUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {

    public SlideViewPager viewPager;
    public ConfirmDialog photoHelper;

    /**
     * Backs the adapter: getCount and instantiateItem both read it, so replacing its contents
     * without notifying the adapter leaves the pages out of step.
     */
    public List<String> photoPaths;


    @Override public void initView() {

        AppUtils.setupWindow(this, false, true);
        new ToastDialog(this, "保存完成");
        List<String> photos = getIntent().getStringArrayListExtra("photos");
        // A missing extra becomes an empty list, so the adapter never sees null; with zero photos
        // the pager shows no pages.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        int index = getIntent().getIntExtra("index", 0);
        // An index past the end falls back to the first page, e.g. index 5 with 3 photos shows
        // page 0.
        if (index >= photos.size()) {
            index = 0;
        }
        viewPager = findViewById(R.id.pager);

        // 设置页面间隔
        int pageWidth = (int) (15 * getResources().getDisplayMetrics().density);
        // 15 dp converted to pixels, e.g. density 3.0 gives a 45 px gap between pages.
        viewPager.setPageMargin(pageWidth);
        List<String> finalPhotos = photos;
        photoPaths = finalPhotos;
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return photoPaths.size();
            }



            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are keyed by the view itself, since instantiateItem returns the same
                // PhotoView it adds to the container.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(PhotoViewActivity.this, null);
                // Now just add PhotoView to ViewPager and return it
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

             // Glide loads asynchronously and ties the request to this activity's lifecycle.
             Glide.with(PhotoViewActivity.this).load(photoPaths.get(position)).into(photoView);
                container.addView(photoView);
                photoView.setOnClickListener(new PhotoClickListener(PhotoViewActivity.this));
                photoView.setOnLongClickListener(new PhotoLongClickListener(PhotoViewActivity.this));
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view added in instantiateItem; without this, pages scrolled out of
                // range would stay in the container.
                container.removeView((View) object);
            }
        });


        // Called after setAdapter so that the requested page exists.
        viewPager.setCurrentItem(index);
    }

    public void saveBitmap(Bitmap bitmap) {
        // 获取ContentResolver
        ContentResolver resolver = this.getContentResolver();
        // 准备保存文件的名称和类型
        ContentValues values = new ContentValues();
        // Every save uses the fixed name "image.jpg"; the RELATIVE_PATH column exists only from
        // Android Q, so older versions skip it.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "image.jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        }

        // 插入到媒体数据库中的外部存储卷
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // insert returns null when no row could be created, which leads to the third Toast.
        if (uri != null) {
            // try-with-resources closes the stream even if compress or flush throws.
            try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                // 保存bitmap到输出流
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                // 显示一个Toast消息表示成功保存图片
                Toast.makeText(this, "图片保存成功", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                // 如果保存失败，打印错误信息并显示一个Toast消息表示失败
                e.printStackTrace();
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // 显示一个Toast消息表示无法创建输出URI
            Toast.makeText(this, "无法保存图片", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * This layout must contain the SlideViewPager with id pager that initView looks up.
     */
    @Override public int getLayoutId() {
        return R.layout.layout_photo_view_activity;
    }

}
