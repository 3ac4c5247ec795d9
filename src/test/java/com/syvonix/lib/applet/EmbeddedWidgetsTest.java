package com.syvonix.lib.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.syvonix.lib.applet.embedded.video.VideoControllerEmbeddedClient;
import com.syvonix.lib.applet.embedded.video.VideoPlayerEmbeddedClient;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.page.PageCore;
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EmbeddedWidgetsTest {
    @Test
    public void videoControllerIsPairedWithItsPlayerByVideoPlayerId() {
        FinAppHomeActivity applet = AppletTestSupport.startApplet("home");
        PageCore page = applet.currentHost().getCurrentPage().getPageCore();
        WebView.Extension x5 = ((WebView) page.getPageWebView().getWebView()).getX5WebViewExtension();
        IEmbeddedWidget element = new IEmbeddedWidget() {
        };
        Map<String, String> props = Collections.singletonMap("video-player-id", "v1");

        VideoControllerEmbeddedClient controller =
                (VideoControllerEmbeddedClient) x5.createWidgetClient("video-controller", props, element);
        assertNull(controller.getViewId());
        // Without a player the frame is drawn by the base client, not by calling itself again.
        controller.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), null);

        assertTrue(x5.createWidgetClient("video-player", props, element) instanceof VideoPlayerEmbeddedClient);
        assertEquals("v1", controller.getViewId());
        assertNull(x5.createWidgetClient("video-player", Collections.emptyMap(), element));
    }
}
