// Stand-in for the applet runtime's web view contract (system or X5 web view).
package com.syvonix.lib.applet.webview

import android.content.Context
import android.webkit.ValueCallback

interface IWebView {
    fun getContext(): Context

    fun executeJavaScript(script: String, callback: ValueCallback<String>?)
}
