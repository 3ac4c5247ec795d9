/*
 * Hands FrameworkManager an archive that cannot be unpacked and checks the refusal: the failure
 * callback fires, the archive file is deleted, and no marker marks the version as installed.
 */
package com.syvonix.lib.applet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syvonix.lib.applet.client.FinStoreConfig;
import com.syvonix.lib.applet.framework.FrameworkManager;
import com.syvonix.lib.applet.rest.model.FrameworkInfo;
import com.syvonix.lib.applet.utils.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FrameworkManagerTest {
    @Test
    public void aCorruptArchiveIsRefusedAndDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File archive = new File(context.getCacheDir(), "framework-2.1.0.zip");
        // The content starts with the letters "PK", as a zip does, but is not a valid archive.
        Files.write(archive.toPath(), "PK not an archive".getBytes(StandardCharsets.UTF_8));
        FinStoreConfig store = new FinStoreConfig("k", "s", "https://store.example", "", "/api/", "", "SM");
        // Only onFailure counts the latch down, so a success leaves it at one and the await below
        // times out.
        CountDownLatch refused = new CountDownLatch(1);
        FrameworkManager.INSTANCE.installArchive(context, store, archive, new FrameworkInfo("2.1.0", null),
                new FrameworkManager.InstallListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                        refused.countDown();
                    }
                });

        // Install runs off the test thread, so the test waits up to 10 s for the refusal.
        assertTrue(refused.await(10, TimeUnit.SECONDS));
        assertFalse(archive.exists());
        File dir = StorageUtil.getFrameworkDir(context, store.storeName, "2.1.0");
        // Without the marker file, the version does not count as installed for this store.
        assertFalse(new File(dir, StorageUtil.getFrameworkMarkerFileName()).exists());
    }
}
