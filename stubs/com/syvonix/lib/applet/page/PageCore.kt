// Stand-in for the applet runtime's page core: one page of an applet ([path]) in its activity. The
// stand-in renders no page: its web view loads nothing, but it is made as a page's is, with the
// same-layer widget manager registering the page's widget tags on it.
package com.syvonix.lib.applet.page

import android.app.Activity
import android.view.View
import android.webkit.ValueCallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.page.embedded.EmbeddedWidgetManager
import com.syvonix.lib.applet.page.view.webview.PageWebView
import org.json.JSONObject

open class PageCore(val activity: Activity, val host: Host, val path: String) {
    private var webView: PageWebView? = null
    private var embeddedWidgetManager: EmbeddedWidgetManager? = null

    /** The page's web view, made on first use; its widget manager is made right after it. */
    val pageWebView: PageWebView
        get() = webView ?: PageWebView(activity, host).also {
            webView = it
            embeddedWidgetManager = EmbeddedWidgetManager(this)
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
