package top.zibin.luban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LubanTest {

    @Test
    public void largePhotoComesOutSmallerInTheTargetFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(2600, 1800, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int y = 0; y < 1800; y += 2) {
            for (int x = 0; x < 2600; x += 2) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        File target = new File(app.getFilesDir(), "dcim");
        final File[] result = new File[1];
        final int[] starts = new int[1];
        Luban.with(app).load(photo.getPath()).ignoreBy(100).setTargetDir(target.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override public void onStart() { starts[0]++; }
                    @Override public void onSuccess(File file) { result[0] = file; }
                    @Override public void onError(Throwable e) { throw new AssertionError(e); }
                }).launch();
        assertEquals(1, starts[0]);
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result[0]);
        assertEquals(target, result[0].getParentFile());
        assertTrue(photo.length() + " -> " + result[0].length(), result[0].length() < photo.length());
    }
}
