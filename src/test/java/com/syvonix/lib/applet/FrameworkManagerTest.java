package com.syvonix.lib.applet;

import static org.junit.Assert.assertEquals;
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
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FrameworkManagerTest {
    @Test
    public void installUnpacksTheFrameworkAndRemembersItsVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File archive = new File(context.getCacheDir(), "framework.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry("lib/service.js"));
            zip.write("var ready = true;".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        FinStoreConfig store = new FinStoreConfig("k", "s", "https://store.example", "", "/api/", "", "SM");

        assertTrue(FrameworkManager.INSTANCE.installArchive(context, store, archive, new FrameworkInfo("2.1.0", null)));

        File dir = StorageUtil.getFrameworkDir(context, store.storeName, "2.1.0");
        assertEquals("var ready = true;", new String(Files.readAllBytes(new File(dir, "lib/service.js").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(dir, StorageUtil.getFrameworkMarkerFileName()).exists());
        assertEquals("2.1.0", FrameworkManager.INSTANCE.loadFrameworkInfo(context, store.storeName).getVersion());
    }
}
