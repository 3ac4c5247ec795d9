// Stand-in for the applet runtime's page web view: the page's web view in a frame, an X5 web view
// unless the configuration disables X5 (the stand-in X5 view runs on the system web view).
package com.syvonix.lib.applet.page.view.webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.service.ServiceBridge
import com.tencent.smtt.sdk.QbSdk

@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class PageWebView(context: Context, val appContext: Host) : FrameLayout(context), ServiceBridge {
    val webView: WebView =
        if (appContext.finAppConfig.isDisableTbs) WebView(context) else com.tencent.smtt.sdk.WebView(context)

    val isTbsWebView: Boolean
        get() = webView is com.tencent.smtt.sdk.WebView

    /** Whether the X5 core (not the system one) draws the page. */
    val isUseX5Core: Boolean
        get() = isTbsWebView && QbSdk.canLoadX5(context)

    init {
        webView.settings.javaScriptEnabled = true
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Lets the page's JS call its page core: `FinJSBridge.invoke(event, params, callbackId)`. */
    fun setJSBridge(pageCore: PageCore) {
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun invoke(event: String?, params: String?, callbackId: String?) {
                pageCore.activity.runOnUiThread { pageCore.onBridgeInvoke(event, params, callbackId) }
            }
        }, "FinJSBridge")
    }

    override fun executeJavaScript(script: String, callback: ValueCallback<String>?) {
        webView.evaluateJavascript(script.removePrefix("javascript:"), callback)
    }
}
