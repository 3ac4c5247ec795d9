// Stand-in for the applet runtime's page shown in a web view, with its own "more" menu. The
// stand-in renders no page, so there is no menu to show.
package com.syvonix.lib.applet.page

import com.syvonix.lib.applet.modules.log.FLog

class WebPage(path: String, pageCore: PageCore?) : Page(path, pageCore) {
    fun changeMoreMenuVisibility() {
        FLog.d("WebPage", "no more menu on the stand-in page $path")
    }
}
