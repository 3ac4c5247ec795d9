/*
 * Builds the Referer value from the applet's id and version, and AppInfoUtil.referer is another
 * entry point to it.
 */
package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.client.FinAppInfo

/**
 * The Referer an applet's requests carry: the applet's id and version, so a server can tell which
 * applet calls it. Empty (no header) when the applet has no id.
 */
object RefererUtils {
    @JvmStatic
    fun getReferer(info: FinAppInfo?): String {
        val appId = info?.appId
        if (appId.isNullOrEmpty()) return ""
        // A null version becomes "0", so id abc without a version puts abc/0/ before
        // page-frame.html.
        return "https://applet.local/$appId/${info.appVersion ?: "0"}/page-frame.html"
    }
}

object AppInfoUtil {
    @JvmStatic
    fun referer(info: FinAppInfo?): String = RefererUtils.getReferer(info)
}
