/*
 * Builds event context: a null page gives an empty path, and a missing connectivity service gives
 * "none" as the network.
 */
package com.syvonix.lib.applet.modules.report.model

import android.content.Context
import com.syvonix.lib.applet.modules.common.NetworkUtils
import com.syvonix.lib.applet.page.PageCore

/** What a reported event is attached to: the page it came from, the launch scene, the network. */
data class ExtDataEventInfo(val path: String, val scene: String, val netType: String) {
    companion object {
        @JvmStatic
        fun createExtInfo(context: Context, pageCore: PageCore?, scene: String): ExtDataEventInfo =
            ExtDataEventInfo(pageCore?.path.orEmpty(), scene, NetworkUtils.getNetName(context) ?: "none")
    }
}
