/*
 * Tests two pieces of the page web view. First, the widget extension creates embedded clients by
 * tag, and a video controller is paired with its player through a shared video-player-id. Second,
 * the FinJSBridge interface inserts, moves and removes canvases. The bridge is called
 * reflectively, as page JavaScript would call it. Each call is checked against the canvas layout's
 * view params and the callback script evaluated last.
 */
package com.syvonix.lib.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import com.syvonix.lib.applet.embedded.video.VideoControllerEmbeddedClient;
import com.syvonix.lib.applet.embedded.video.VideoPlayerEmbeddedClient;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.page.PageCore;
import com.syvonix.lib.applet.page.components.canvas.CanvasLayout;
import com.syvonix.lib.applet.page.view.webview.PageWebView;
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EmbeddedWidgetsTest {
    @Test
    public void videoControllerIsPairedWithItsPlayerByVideoPlayerId() {
        FinAppHomeActivity applet = AppletTestSupport.startApplet("home");
        PageCore page = applet.currentHost().getCurrentPage().getPageCore();
        // The widget extension creates embedded clients from a tag name, props and the element.
        WebView.Extension x5 = ((WebView) page.getPageWebView().getWebView()).getX5WebViewExtension();
        IEmbeddedWidget element = new IEmbeddedWidget() {
        };
        Map<String, String> props = Collections.singletonMap("video-player-id", "v1");

        // The controller is created before any player with id "v1" exists.
        VideoControllerEmbeddedClient controller =
                (VideoControllerEmbeddedClient) x5.createWidgetClient("video-controller", props, element);
        // The view id stays null until a player with the matching video-player-id is created.
        assertNull(controller.getViewId());
        // Without a player the frame is drawn by the base client, not by calling itself again.
        controller.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), null);

        // Creating the player completes the pairing, so the controller then reports "v1".
        assertTrue(x5.createWidgetClient("video-player", props, element) instanceof VideoPlayerEmbeddedClient);
        assertEquals("v1", controller.getViewId());
        // No client is created for a player without a video-player-id.
        assertNull(x5.createWidgetClient("video-player", Collections.emptyMap(), element));
    }

    @Test
    public void pageBridgeInsertsMovesAndRemovesACanvas() throws Exception {
        FinAppHomeActivity applet = AppletTestSupport.startApplet("home");
        PageWebView page = applet.currentHost().getCurrentPage().getPageCore().getPageWebView();
        ShadowWebView web = shadowOf(page.getWebView());
        Object bridge = web.getJavascriptInterface("FinJSBridge");
        Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class);
        // setAccessible lets the call go through even if the bridge's class is not accessible from
        // this package.
        invoke.setAccessible(true);
        CanvasLayout layout = AppletTestSupport.find(page, CanvasLayout.class);
        // Positions are converted to device pixels and rounded half up: for example, left 10 at
        // density 2.625 gives 26.25 + 0.5, which truncates to 26.
        float density = applet.getResources().getDisplayMetrics().density;

        invoke.invoke(bridge, "insertCanvas",
                "{\"canvasId\":\"c1\",\"type\":\"2d\",\"position\":{\"width\":100,\"height\":50,\"left\":10,\"top\":20}}", "cb1");
        // Each canvas view is tagged with its canvasId, which is how updates and removals find it.
        View canvas = layout.findViewWithTag("c1");
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) canvas.getLayoutParams();
        assertEquals((int) (100 * density + 0.5f), place.width);
        assertEquals((int) (50 * density + 0.5f), place.height);
        assertEquals((int) (10 * density + 0.5f), place.leftMargin);
        assertEquals((int) (20 * density + 0.5f), place.topMargin);
        // Each bridge call answers by evaluating script that passes its callback id and an errMsg
        // to PageJSBridge.invokeCallbackHandler.
        assertEquals("PageJSBridge.invokeCallbackHandler(\"cb1\",{\"errMsg\":\"insertCanvas:ok\"})", web.getLastEvaluatedJavascript());

        // place is read again without re-fetching, so the update must change the existing
        // LayoutParams object in place.
        invoke.invoke(bridge, "updateCanvas",
                "{\"canvasId\":\"c1\",\"position\":{\"width\":100,\"height\":50,\"left\":30,\"top\":40}}", "cb2");
        assertEquals((int) (30 * density + 0.5f), place.leftMargin);
        assertEquals((int) (40 * density + 0.5f), place.topMargin);
        assertEquals("PageJSBridge.invokeCallbackHandler(\"cb2\",{\"errMsg\":\"updateCanvas:ok\"})", web.getLastEvaluatedJavascript());

        // Removal detaches the view and leaves the layout with no children.
        invoke.invoke(bridge, "removeCanvas", "{\"canvasId\":\"c1\"}", "cb3");
        assertNull(canvas.getParent());
        assertEquals(0, layout.getChildCount());
        assertEquals("PageJSBridge.invokeCallbackHandler(\"cb3\",{\"errMsg\":\"removeCanvas:ok\"})", web.getLastEvaluatedJavascript());
    }
}
