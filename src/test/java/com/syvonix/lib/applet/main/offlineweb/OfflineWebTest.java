/*
 * Lays out an offline web applet on disk, with a web.json and a packageExtConfig.json naming the
 * root folder, entry file and query, then starts it and checks the URL its web layout loads. A
 * CapsuleHandler set on FinAppProcessClient takes over the more button and toggles the default
 * more menu through the handler it receives. tearDown clears that static handler so it does not
 * reach later tests.
 */
package com.syvonix.lib.applet.main.offlineweb;

import com.syvonix.lib.applet.AppletTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.syvonix.lib.applet.R;
import com.syvonix.lib.applet.client.FinAppProcessClient;
import com.syvonix.lib.applet.config.AppConfig;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.page.view.CapsuleView;
import com.syvonix.lib.applet.page.view.moremenu.AbsMoreMenu;
import com.syvonix.lib.applet.page.view.webview.FinHTMLWebLayout;
import com.syvonix.lib.applet.sdk.api.CapsuleHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OfflineWebTest {
    @After
    public void tearDown() {
        FinAppProcessClient.setCapsuleHandler(null);
    }

    @Test
    public void offlineWebAppletLoadsItsEntryFileAndTheCapsuleHandlerTogglesTheMoreMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = new File(new AppConfig("web1").getMiniAppSourcePath(context));
        // Only the dist folder is created; the test checks the loaded URL, not any page content.
        new File(source, "dist").mkdirs();
        write(new File(source, "web.json"), "{\"window\":{\"navigationBarTitleText\":\"Meters\"}}");
        write(new File(source, "packageExtConfig.json"),
                "{\"miniprogramRoot\":\"dist\",\"entryFile\":\"index.html\",\"queryParams\":\"site=3\"}");
        FinAppProcessClient.setCapsuleHandler(new CapsuleHandler() {
            @Override
            public void onMoreButtonClick(Context context, String appId, MoreButtonClickHandler handler) {
                handler.changeDefaultMoreMenuVisibility();
            }
        });

        Intent intent = new Intent(context, FinAppHomeActivity.class)
                .putExtra(FinAppHomeActivity.EXTRA_APP_ID, "web1")
                .putExtra(FinAppHomeActivity.EXTRA_OFFLINE_WEB, true);
        FinAppHomeActivity applet = Robolectric.buildActivity(FinAppHomeActivity.class, intent).setup().get();

        View root = applet.getWindow().getDecorView();
        FinHTMLWebLayout webLayout = AppletTestSupport.find(root, FinHTMLWebLayout.class);
        // The URL is the local pages prefix, then the absolute path of miniprogramRoot/entryFile
        // under the source directory, then queryParams after a question mark.
        assertEquals("https://local-pages.example/finofflineweb"
                        + new File(source, "dist/index.html").getAbsolutePath() + "?site=3",
                shadowOf(webLayout.getWebView()).getLastLoadedUrl());

        // The capsule's first child is the more button; each click goes to the handler above, so
        // the first click shows the menu and the second hides it.
        View moreButton = ((CapsuleView) applet.findViewById(R.id.capsuleView)).getChildAt(0);
        moreButton.performClick();
        AbsMoreMenu menu = AppletTestSupport.find(root, AbsMoreMenu.class);
        assertTrue(menu.isShowing());
        moreButton.performClick();
        assertFalse(menu.isShowing());
    }

    /**
     * Writes text as UTF-8, replacing any existing file.
     */
    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
