/*
 * Starts FinAppHomeActivity under Robolectric, with host settings placed on FinAppClient's config,
 * and checks the resulting screen: requested orientation, night mode, theme updates sent to the
 * service page, the close transition, and the portrait box used in landscape. init registers a
 * fresh default config and returns its UI config, which each test changes before building the
 * activity. tearDown restores a default config and the NoneAnim transition, because both are held
 * by FinAppClient across tests.
 */
package com.syvonix.lib.applet.main;

import com.syvonix.lib.applet.AppletTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import com.syvonix.lib.applet.R;
import com.syvonix.lib.applet.anim.NoneAnim;
import com.syvonix.lib.applet.anim.ReverseSlideFromTopToBottomAnim;
import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.config.AppConfig;
import com.syvonix.lib.applet.service.JSEngineView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** How the applet activity sets up its screen: orientation, theme mode, close transition. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppletScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        FinAppClient.init(RuntimeEnvironment.getApplication(), new FinAppConfig.Builder().build(), null);
        FinAppClient.getAppletApiManager().setActivityTransitionAnim(NoneAnim.INSTANCE);
    }

    private FinAppConfig.UIConfig init() {
        FinAppConfig config = new FinAppConfig.Builder().build();
        FinAppClient.init(RuntimeEnvironment.getApplication(), config, null);
        return config.uiConfig;
    }

    private Intent applet(String appId) {
        return new Intent(context, FinAppHomeActivity.class).putExtra(FinAppHomeActivity.EXTRA_APP_ID, appId);
    }

    /** An offline web applet whose web.json is [webJson]. */
    private Intent webApplet(String appId, String webJson) throws Exception {
        // Writes web.json into the applet's source directory, creating it if needed, and marks the
        // intent as an offline web applet so that file is read.
        File source = new File(new AppConfig(appId).getMiniAppSourcePath(context));
        source.mkdirs();
        Files.write(new File(source, "web.json").toPath(), webJson.getBytes(StandardCharsets.UTF_8));
        return applet(appId).putExtra(FinAppHomeActivity.EXTRA_OFFLINE_WEB, true);
    }

    @Test
    public void orientationComesFromTheHostConfigThenFromTheAppletConfig() throws Exception {
        // The host orientation stays landscape for both activities, so the web applet's portrait
        // can only come from its web.json.
        init().commonUISupportOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        FinAppHomeActivity plain = Robolectric.buildActivity(FinAppHomeActivity.class, applet("o1")).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, plain.getRequestedOrientation());

        Intent portrait = webApplet("o2", "{\"window\":{\"pageOrientation\":\"portrait\"}}");
        FinAppHomeActivity web = Robolectric.buildActivity(FinAppHomeActivity.class, portrait).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, web.getRequestedOrientation());
    }

    @Test
    public void followStyleTakesTheHostAppNightModeFromTheExtras() {
        init().themeStyle = 2;
        // With themeStyle 2, the night mode passed in the hostAppNightMode extra sets both the
        // delegate's local night mode and the resources' uiMode.
        Intent intent = applet("t1").putExtra("hostAppNightMode", AppCompatDelegate.MODE_NIGHT_YES);
        FinAppHomeActivity applet = Robolectric.buildActivity(FinAppHomeActivity.class, intent).setup().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, applet.getDelegate().getLocalNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                applet.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void aSystemSwitchToDarkIsSentToTheServiceOfADarkModeApplet() throws Exception {
        init().themeStyle = 2;
        ActivityController<FinAppHomeActivity> controller =
                Robolectric.buildActivity(FinAppHomeActivity.class, webApplet("t2", "{\"darkmode\":true}")).setup();

        // Switching the qualifiers to night and handing the new configuration to the running
        // activity simulates the system turning dark.
        RuntimeEnvironment.setQualifiers("+night");
        controller.configurationChange(context.getResources().getConfiguration());

        // The service page is the JSEngineView's first child, and the last script run in it must
        // be the onThemeUpdate event with theme dark.
        JSEngineView service = AppletTestSupport.find(controller.get().getWindow().getDecorView(), JSEngineView.class);
        assertEquals("ServiceJSBridge.subscribeHandler(\"onThemeUpdate\",{\"theme\":\"dark\"},0)",
                shadowOf((WebView) service.getChildAt(0)).getLastEvaluatedJavascript());
    }

    @Test
    public void closingPlaysTheReverseOfTheConfiguredTransition() {
        init();
        FinAppClient.getAppletApiManager().setActivityTransitionAnim(ReverseSlideFromTopToBottomAnim.INSTANCE);
        FinAppHomeActivity applet = Robolectric.buildActivity(FinAppHomeActivity.class, applet("a1")).setup().get();
        applet.finish();
        assertTrue(applet.isFinishing());
        // Finishing leaves scale_in as the entering animation and slide_out_top as the leaving
        // one.
        assertEquals(R.anim.scale_in, shadowOf(applet).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_top, shadowOf(applet).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void inLandscapeAPortraitAppletIsFittedIntoACentredPortraitBox() {
        init();
        RuntimeEnvironment.setQualifiers("+land");
        FinAppHomeActivity applet = Robolectric.buildActivity(FinAppHomeActivity.class, applet("f1")).setup().get();
        // Layout runs on the main looper, so the looper is idled before sizes are read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = applet.findViewById(android.R.id.content);
        int w = content.getWidth();
        int h = content.getHeight();
        assertTrue(w > h);
        ViewGroup.MarginLayoutParams box = (ViewGroup.MarginLayoutParams) content.getChildAt(0).getLayoutParams();
        // For content 800 wide and 480 high, the box width is (int) (480 * 0.6) = 288, its height
        // is about 480, and its left margin is (800 - 288) / 2 = 256, which centres it.
        assertEquals((int) (h * ((float) h / w)), box.width);
        assertEquals(h, box.height, 1);
        assertEquals((w - box.width) / 2, box.leftMargin);
    }
}
