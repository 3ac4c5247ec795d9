/*
 * Checks that PhotoViewActivity opens a pager over the photo paths in its intent at the given
 * index. It also checks that a long press on a loaded page, followed by confirming the dialog,
 * saves the image through MediaStore into DCIM as a JPEG. photo writes small single-colour PNG
 * files to the cache directory, so the activity has real files to decode.
 */
package com.zenrotor.osm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import app.dialog.ConfirmDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoViewActivityTest {

    /**
     * An 8-by-8 image of one colour is enough to decode. The absolute path is what the intent
     * carries.
     */
    static String photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void opensAtTheIndexAndLongPressSavesThePhotoToDcim() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("a.png", Color.RED));
        photos.add(photo("b.png", Color.BLUE));
        // An index of 1 selects the second of the two photos.
        Intent intent = new Intent().putStringArrayListExtra("photos", photos).putExtra("index", 1);
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertEquals(1, activity.viewPager.getCurrentItem());

        // The test treats child 1 as the page on show and waits for its image.
        ImageView page = (ImageView) activity.viewPager.getChildAt(1);
        // The image doesn't load at once. The loop drains the main looper and sleeps up to 300
        // times, about 3 seconds, until a drawable appears.
        for (int i = 0; i < 300 && page.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // performLongClick returns true only if a listener handled the long press.
        assertTrue(page.performLongClick());
        ConfirmDialog dialog = activity.photoHelper;
        assertTrue(dialog.isShowing());
        // Confirming starts the save. Robolectric's content resolver records the insert instead of
        // writing anything.
        dialog.sureButton.performClick();
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The file is stored as a JPEG even though the source was a PNG.
        assertEquals(Environment.DIRECTORY_DCIM, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }
}
