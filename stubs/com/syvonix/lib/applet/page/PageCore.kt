// Stand-in for the applet runtime's page core: one page of an applet ([path]) in its activity. The
// stand-in renders no page: its web view loads nothing, but it is made as a page's is, with the
// same-layer widget manager registering the page's widget tags on it, and the page's canvas layout
// over it, to which the page's JS bridge routes its canvas calls.
package com.syvonix.lib.applet.page

import android.app.Activity
import android.view.View
import android.webkit.ValueCallback
import android.widget.FrameLayout
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.canvas.CanvasLayout
import com.syvonix.lib.applet.page.embedded.EmbeddedWidgetManager
import com.syvonix.lib.applet.page.view.webview.PageWebView
import org.json.JSONObject

open class PageCore(val activity: Activity, val host: Host, val path: String) {
    private var webView: PageWebView? = null
    private var embeddedWidgetManager: EmbeddedWidgetManager? = null

    /** The page's native canvases, laid over its web view. */
    private val canvasLayout = CanvasLayout(activity).also { it.initWith(this) }

    /**
     * The page's web view, made on first use with the page's JS bridge and canvas layout; its widget
     * manager is made right after it.
     */
    val pageWebView: PageWebView
        get() = webView ?: PageWebView(activity, host).also {
            webView = it
            it.addView(canvasLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            it.setJSBridge(this)
            embeddedWidgetManager = EmbeddedWidgetManager(this)
        }

    /** A call from the page's JS: [event] with [params] (JSON), answered to [callbackId]. */
    fun onBridgeInvoke(event: String?, params: String?, callbackId: String?) {
        when (event) {
            "insertCanvas" -> canvasLayout.insertCanvas(params, callbackId)
            "updateCanvas" -> canvasLayout.updateCanvas(params, callbackId)
            "removeCanvas" -> canvasLayout.removeCanvas(params, callbackId)
            else -> FLog.d("PageCore", "page bridge call $event ($callbackId)")
        }
    }

    /** The page's live-pusher views; the stand-in makes none. */
    val livePusherContainer = LivePusherContainer()

    class LivePusherContainer {
        val livePusherViews = HashMap<String, View>()
    }

    /** Sends event [name] with [data] (JSON) to the page's JS in [webView]. */
    fun sendToWebView(webView: PageWebView, name: String, data: String?, callback: ValueCallback<String>?) {
        webView.sendToPageJSBridge(name, data, 0, callback)
    }

    /** Answers the page's JS call [callbackId] with [result] (JSON). */
    fun invokeCallback(callbackId: String?, result: String) {
        pageWebView.executeJavaScript("javascript:PageJSBridge.invokeCallbackHandler(${JSONObject.quote(callbackId)},$result)", null)
    }
}
