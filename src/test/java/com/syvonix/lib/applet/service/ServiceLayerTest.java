/*
 * Starts an applet with a user id and start parameters, then reads the HTML its service WebView
 * was given through loadDataWithBaseURL, checking the launch options, user info and service script
 * written into it. tearDown restores a default config so user u7 does not carry into other tests.
 */
package com.syvonix.lib.applet.service;

import com.syvonix.lib.applet.AppletTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.main.FinAppHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceLayerTest {
    @After
    public void tearDown() {
        FinAppClient.init(RuntimeEnvironment.getApplication(), new FinAppConfig.Builder().build(), null);
    }

    @Test
    public void serviceWebViewLoadsTheServicePageWithTheLaunchOptionsAndAppInfo() {
        FinAppConfig config = new FinAppConfig.Builder().build();
        config.userId = "u7";
        FinAppClient.init(RuntimeEnvironment.getApplication(), config, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinAppHomeActivity.class)
                .putExtra(FinAppHomeActivity.EXTRA_APP_ID, "svc1")
                .putExtra(FinAppHomeActivity.EXTRA_START_PARAM_PREFIX + "path", "pages/list.html")
                .putExtra(FinAppHomeActivity.EXTRA_START_PARAM_PREFIX + "query", "site=3&kind=pump");
        FinAppHomeActivity applet = Robolectric.buildActivity(FinAppHomeActivity.class, intent).setup().get();

        JSEngineView service = AppletTestSupport.find(applet.getWindow().getDecorView(), JSEngineView.class);
        WebView serviceWebView = (WebView) service.getChildAt(0);
        // The service page runs in a hidden WebView, the first child of JSEngineView.
        assertEquals(View.GONE, serviceWebView.getVisibility());
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(serviceWebView).getLastLoadDataWithBaseURL();
        assertTrue(page.data, page.data.contains("<head>\n  <script>window.__fcjs_user_data_path ='finfile://usr'; "));
        // The launch option drops .html from the path, which JSON escapes as pages\/list, and
        // turns the query string into an object, so site=3&kind=pump becomes site 3 and kind pump.
        assertTrue(page.data, page.data.contains(
                "window._launchOption = {\"path\":\"pages\\/list\",\"query\":{\"site\":\"3\",\"kind\":\"pump\"}}; "));
        // With no store configured, apiServer is empty; userId is the one set on the config, and
        // channel is the host package name.
        assertTrue(page.data, page.data.contains("window.__ext_user_info = {\"apiServer\":\"\",\"appId\":\"svc1\",\"userId\":\"u7\",\"channel\":\""
                + applet.getPackageName() + "\"}; "));
        // The service page itself: the event hub the framework's scripts use.
        assertTrue(page.data.contains("window.postSync = function (type, data)"));
    }
}
