/*
 * Checks the path after the intro: swiping IntroductoryActivity's pager to its end starts
 * SplashActivity and finishes the guide. The splash starts the push service, after which the push
 * preferences' cid equals the app's deviceId, and it starts HomeActivity. A second test checks
 * that the splash stays open after starting Home and finishes only once an applet's home activity
 * comes up.
 */
package com.zenrotor.osm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.zenrotor.osm.home.HomeActivity;
import com.zenrotor.osm.push.MyIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void theGuidesEndLeadsToTheSplashWhichStartsPushThenHome() {
        IntroductoryActivity guide = Robolectric.buildActivity(IntroductoryActivity.class).setup().get();
        StartApp.swipe(guide.viewPager);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records the started service, so the test builds it from that intent and
        // delivers one start command.
        Intent push = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) means no flags and start id 1.
        Robolectric.buildService(MyIntentService.class, push).create().startCommand(0, 1);
        assertEquals(app.getSharedPreferences("push_sdk", 0).getString("cid", null),
                App.appManager.getPrefs().getString("deviceId", ""));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startsHomeAndFinishesWhenAnAppletResumes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Starting Home on its own doesn't finish the splash.
        assertFalse(splash.isFinishing());

        // Starting an applet only records the intent. Building its activity is what brings it up,
        // and the splash is expected to finish after that.
        FinAppClient.getAppletApiManager().startApplet(splash, "home-applet");
        Intent applet = shadowOf(splash).getNextStartedActivity();
        Robolectric.buildActivity(FinAppHomeActivity.class, applet).setup();
        assertTrue(splash.isFinishing());
    }
}
