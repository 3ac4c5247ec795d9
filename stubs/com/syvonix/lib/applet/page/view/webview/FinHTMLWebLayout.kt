// Stand-in for the applet runtime's layout that shows plain web pages (an offline web applet): a
// FinWebView that serves "<origin>/finofflineweb<file>" from the applet's own files and reports
// the page title and history changes to [callback].
package com.syvonix.lib.applet.page.view.webview

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import android.widget.FrameLayout
import com.syvonix.lib.applet.api.ApisManager
import com.syvonix.lib.applet.main.host.AppHost
import com.syvonix.lib.applet.webview.IWebView
import com.syvonix.lib.applet.webview.WebChromeClient
import com.syvonix.lib.applet.webview.WebViewClient
import java.io.File

/**
 * Fills the layout with a FinWebView that forwards titles and finished loads to the given clients,
 * then to callback, and serves paths under "/finofflineweb/" from the matching file inside the
 * applet directory, else asks the given client.
 */
@SuppressLint("ViewConstructor")
class FinHTMLWebLayout(
    private val host: AppHost,
    apisManager: ApisManager,
    private val webViewClient: WebViewClient?,
    private val webChromeClient: WebChromeClient?,
    private val callback: Callback,
) : FrameLayout(host.activity) {
    interface Callback {
        fun onNavigationStateChanged()

        fun onReceivedTitle(title: String)
    }

    private val webView = FinWebView(host.activity, host.finAppConfig, false, host.finAppInfo.isDisableTbs)

    init {
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: IWebView, title: String?) {
                webChromeClient?.onReceivedTitle(view, title)
                if (title != null) callback.onReceivedTitle(title)
            }
        })
        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: IWebView, url: String?) {
                webViewClient?.onPageFinished(view, url)
                callback.onNavigationStateChanged()
            }

            override fun shouldInterceptRequest(view: IWebView, url: String?): WebResourceResponse? =
                localFile(url) ?: webViewClient?.shouldInterceptRequest(view, url)
        })
    }

    /** The applet's own file that [url] names under "/finofflineweb", if it is one. */
    private fun localFile(url: String?): WebResourceResponse? {
        val path = Uri.parse(url ?: return null).path ?: return null
        if (!path.startsWith("/finofflineweb/")) return null
        val file = File(path.removePrefix("/finofflineweb"))
        val appletDir = host.appConfig.getAppletDir(host.activity).canonicalPath + File.separator
        if (!file.canonicalPath.startsWith(appletDir) || !file.isFile) return null
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "text/html"
        return WebResourceResponse(mimeType, "UTF-8", file.inputStream())
    }

    fun getWebView(): FinWebView = webView

    fun canGoBack(): Boolean = webView.canGoBack()

    fun goBack() = webView.goBack()
}
