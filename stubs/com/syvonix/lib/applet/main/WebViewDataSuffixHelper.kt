// Stand-in for the applet runtime's helper that gives each applet's web views their own data
// folder (system WebView: WebView.setDataDirectorySuffix; X5 has its own switch).
package com.syvonix.lib.applet.main

import android.content.Context
import android.os.Build
import android.webkit.WebView
import com.syvonix.lib.applet.modules.log.FLog

object WebViewDataSuffixHelper {
    @JvmStatic
    fun setDataDirectorySuffix(context: Context, suffix: String?, disableTbs: Boolean) {
        if (suffix.isNullOrEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        try {
            WebView.setDataDirectorySuffix(suffix)
        } catch (e: IllegalStateException) {
            FLog.w("WebViewDataSuffixHelper", "web view already used: ${e.message}")
        }
    }
}
