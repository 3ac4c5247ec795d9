// Stand-in for the applet runtime's web view client over either web view kind.
package com.syvonix.lib.applet.webview

import android.webkit.WebResourceResponse

open class WebViewClient {
    open fun onPageFinished(view: IWebView, url: String?) {}

    open fun shouldInterceptRequest(view: IWebView, url: String?): WebResourceResponse? = null
}
