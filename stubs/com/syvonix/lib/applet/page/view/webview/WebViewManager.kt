// Stand-in for the applet runtime's pool of page web views; the stand-in renders no page, so it
// keeps none.
package com.syvonix.lib.applet.page.view.webview

import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.main.host.Host

class WebViewManager(private val host: Host) {
    var preparedFor: String? = null
        private set

    fun prepare(finAppInfo: FinAppInfo) {
        preparedFor = finAppInfo.appId
    }
}
