// Stand-in for the applet runtime's chrome client over either web view kind.
package com.syvonix.lib.applet.webview

import android.webkit.ConsoleMessage

open class WebChromeClient {
    open fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean = false

    open fun onProgressChanged(view: IWebView, newProgress: Int) {}

    open fun onReceivedTitle(view: IWebView, title: String?) {}
}
