/*
 * Drives two applet APIs through invoke and invokeSync on an activity started directly as "home",
 * and reads the launched intent that Robolectric records.
 */
package com.syvonix.lib.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvonix.lib.applet.main.FinAppHomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceAndNavigateApisTest {
    @Test
    public void navigateToMiniProgramOpensTheOtherAppletWithItsPath() throws Exception {
        FinAppHomeActivity applet = AppletTestSupport.startApplet("home");

        AppletTestSupport.Answer self = new AppletTestSupport.Answer();
        // ok is read without await, so the refusal must arrive synchronously; if it came later, ok
        // would still be null and unboxing it would throw.
        applet.invoke("navigateToMiniProgram", new JSONObject().put("appId", "home"), self);
        assertFalse(self.ok);

        AppletTestSupport.Answer answer = new AppletTestSupport.Answer();
        // The path is split at "?" into path and query extras, and the caller's app id is added as
        // fromAppId.
        applet.invoke("navigateToMiniProgram",
                new JSONObject().put("appId", "meters").put("path", "pages/list?site=3"), answer);
        assertTrue(answer.await().ok);
        // The other applet is launched as an activity intent, which Robolectric records on the
        // shadow.
        Intent next = shadowOf(applet).getNextStartedActivity();
        assertEquals("meters", next.getStringExtra(FinAppHomeActivity.EXTRA_APP_ID));
        assertEquals("pages/list", next.getStringExtra(FinAppHomeActivity.EXTRA_START_PARAM_PREFIX + "path"));
        assertEquals("site=3", next.getStringExtra(FinAppHomeActivity.EXTRA_START_PARAM_PREFIX + "query"));
        assertEquals("home", next.getStringExtra(FinAppHomeActivity.EXTRA_START_PARAM_PREFIX + "fromAppId"));
    }

    @Test
    public void systemInfoSyncDescribesTheDevice() throws Exception {
        FinAppHomeActivity applet = AppletTestSupport.startApplet("home");
        // invokeSync returns its result directly as a JSON string.
        JSONObject info = new JSONObject(applet.invokeSync("getSystemInfoSync", new JSONObject()));
        assertEquals("getSystemInfoSync:ok", info.getString("errMsg"));
        assertEquals("android", info.getString("platform"));
        assertTrue(info.getInt("screenWidth") > 0);
    }
}
