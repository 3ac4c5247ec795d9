/*
 * Checks that an applet started through AppletTestSupport receives the device id kept in the app's
 * preferences when it calls queryParamByKey.
 */
package app.device.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvonix.lib.applet.AppletTestSupport;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.zenrotor.osm.App;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's extension API, registered by App, answers an applet's queryParamByKey. */
@RunWith(RobolectricTestRunner.class)
public class QueryParamApiTest {
    @Test
    public void queryParamByKeyReturnsTheStoredDeviceId() throws Exception {
        // commit writes synchronously, so the value is stored before the applet starts.
        App.appManager.getPrefs().edit().putString("deviceId", "DEV-0042").commit();
        FinAppHomeActivity applet = AppletTestSupport.startApplet("inspect");

        AppletTestSupport.Answer answer = new AppletTestSupport.Answer();
        applet.invoke("queryParamByKey", new JSONObject(), answer);
        assertTrue(answer.ok);
        // The stored id comes back under appCode, with errMsg of the form name:ok.
        assertEquals("DEV-0042", answer.result.getString("appCode"));
        assertEquals("queryParamByKey:ok", answer.result.getString("errMsg"));
    }
}
