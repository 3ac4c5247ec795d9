// Stand-in for the applet runtime's web view (X5 or system): a system WebView that runs the applet's
// JS, with the runtime's JS bridge object and clients.
package com.syvonix.lib.applet.page.view.webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.service.AbsJSEngine
import com.syvonix.lib.applet.webview.IWebView
import com.syvonix.lib.applet.webview.WebChromeClient
import com.syvonix.lib.applet.webview.WebViewClient
import java.util.concurrent.atomic.AtomicInteger

@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
open class FinWebView(
    context: Context,
    val finAppConfig: FinAppConfig,
    val isPageWebView: Boolean,
    val disableTbs: Boolean?
) : WebView(context), IWebView {
    companion object {
        private val nextId = AtomicInteger(1)
    }

    val viewId: Int = nextId.getAndIncrement()

    init {
        settings.javaScriptEnabled = true
    }

    open fun tag(): String = "FinWebView"

    /** Lets the page's JS call the engine: `FinJSBridge.invoke(service, method, callbackId)`. */
    fun setJSBridge(host: Host, engine: AbsJSEngine) {
        addJavascriptInterface(object {
            @JavascriptInterface
            fun invoke(service: String?, method: String?, callbackId: String?) {
                post { engine.onBridgeInvoke(service, method, callbackId.orEmpty()) }
            }
        }, "FinJSBridge")
    }

    override fun executeJavaScript(script: String, callback: ValueCallback<String>?) {
        evaluateJavascript(script.removePrefix("javascript:"), callback)
    }

    fun setWebChromeClient(client: WebChromeClient) {
        val view: IWebView = this
        super.setWebChromeClient(object : android.webkit.WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean = client.onConsoleMessage(consoleMessage)

            override fun onProgressChanged(webView: WebView, newProgress: Int) = client.onProgressChanged(view, newProgress)

            override fun onReceivedTitle(webView: WebView, title: String?) = client.onReceivedTitle(view, title)
        })
    }

    fun setWebViewClient(client: WebViewClient) {
        val view: IWebView = this
        super.setWebViewClient(object : android.webkit.WebViewClient() {
            override fun onPageFinished(webView: WebView, url: String?) = client.onPageFinished(view, url)

            override fun shouldInterceptRequest(webView: WebView, request: WebResourceRequest): WebResourceResponse? =
                client.shouldInterceptRequest(view, request.url.toString())
        })
    }
}
