package com.syvonix.lib.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvonix.lib.applet.main.FinAppHomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The applet's file API through the stand-in applet activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileApiTest {
    @Test
    public void writeFileThenReadFileReturnsTheContent() throws Exception {
        FinAppHomeActivity applet = AppletTestSupport.startApplet("app3");

        AppletTestSupport.Answer write = new AppletTestSupport.Answer();
        // Creates the file, or replaces it, with UTF-8 text.
        applet.invoke("writeFile", new JSONObject().put("filePath", "finfile://usr/meter.txt")
                .put("data", "meter 7: 512 kWh").put("encoding", "utf8"), write);
        assertTrue(write.ok);

        AppletTestSupport.Answer append = new AppletTestSupport.Answer();
        // No encoding is given; the appended text follows the existing content.
        applet.invoke("appendFile", new JSONObject().put("filePath", "finfile://usr/meter.txt")
                .put("data", ", checked"), append);
        assertTrue(append.ok);

        AppletTestSupport.Answer read = new AppletTestSupport.Answer();
        applet.invoke("readFile", new JSONObject().put("filePath", "finfile://usr/meter.txt").put("encoding", "utf8"), read);
        assertTrue(read.ok);
        assertEquals("readFile:ok", read.result.getString("errMsg"));
        assertEquals("meter 7: 512 kWh, checked", read.result.getString("data"));

        AppletTestSupport.Answer copy = new AppletTestSupport.Answer();
        // Copying a file onto itself is accepted, and the later read shows its content survives.
        applet.invoke("copyFile", new JSONObject().put("srcPath", "finfile://usr/meter.txt")
                .put("destPath", "finfile://usr/meter.txt"), copy);
        assertTrue(copy.ok);

        // By descriptor: open for appending, write, then read from the start.
        String fd = new JSONObject(applet.invokeSync("openSync", new JSONObject()
                .put("filePath", "finfile://usr/meter.txt").put("flag", "a+"))).getString("fd");
        // In append mode the write lands at the end of the file.
        applet.invokeSync("writeSync", new JSONObject().put("fd", fd).put("data", "; sealed"));
        // Position 0 reads from the start even on an append descriptor, so the whole file comes
        // back.
        JSONObject all = new JSONObject(applet.invokeSync("readSync", new JSONObject()
                .put("fd", fd).put("position", 0).put("encoding", "utf8")));
        assertEquals("meter 7: 512 kWh, checked; sealed", all.getString("data"));
    }

    @Test
    public void missingFilesAndPathsOutsideTheUserFolderAreRefused() throws Exception {
        FinAppHomeActivity applet = AppletTestSupport.startApplet("app3");

        AppletTestSupport.Answer missing = new AppletTestSupport.Answer();
        applet.invoke("readFile", new JSONObject().put("filePath", "finfile://usr/none.txt"), missing);
        assertFalse(missing.ok);
        // The errMsg names the API and the requested path as given.
        assertEquals("readFile:fail no such file or directory, readFile finfile://usr/none.txt",
                missing.result.getString("errMsg"));

        // The ".." segments climb out of app3's usr folder toward another applet's, and the call
        // is refused with permission denied.
        String outside = new JSONObject(applet.invokeSync("writeFileSync", new JSONObject()
                .put("filePath", "finfile://usr/../../app4/usr/x.txt").put("data", "x"))).getString("errMsg");
        assertEquals("writeFileSync:fail permission denied, writeFileSync finfile://usr/../../app4/usr/x.txt", outside);
    }
}
