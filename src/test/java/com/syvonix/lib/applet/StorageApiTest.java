/*
 * Drives the storage API of a started applet through invoke: a value written with setStorage under
 * a key is read back by getStorage, and a write whose data is too large is refused with a
 * setStorage:fail message.
 */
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

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StorageApiTest {
    @Test
    public void setThenGetReturnsTheValueAndOneMegabyteIsRefused() throws Exception {
        FinAppHomeActivity applet = AppletTestSupport.startApplet("app1");

        AppletTestSupport.Answer set = new AppletTestSupport.Answer();
        // Storage calls are answered before invoke returns, so ok is checked without awaiting.
        applet.invoke("setStorage", new JSONObject().put("key", "city").put("data", "Hangzhou"), set);
        assertTrue(set.ok);

        AppletTestSupport.Answer get = new AppletTestSupport.Answer();
        applet.invoke("getStorage", new JSONObject().put("key", "city"), get);
        assertTrue(get.ok);
        assertEquals("Hangzhou", get.result.getString("data"));

        // 2 bytes per char in UTF-16: 600,000 chars is over 1 MB.
        String big = new String(new char[600_000]).replace('\0', 'x');
        AppletTestSupport.Answer tooBig = new AppletTestSupport.Answer();
        applet.invoke("setStorage", new JSONObject().put("key", "big").put("data", big), tooBig);
        assertFalse(tooBig.ok);
        assertTrue(tooBig.result.getString("errMsg").startsWith("setStorage:fail"));

        // The refused write must not have stored anything under its key, so reading that key
        // fails.
        AppletTestSupport.Answer missing = new AppletTestSupport.Answer();
        applet.invoke("getStorage", new JSONObject().put("key", "big"), missing);
        assertFalse(missing.ok);
    }
}
