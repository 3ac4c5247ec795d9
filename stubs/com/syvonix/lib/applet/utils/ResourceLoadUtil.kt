// Stand-in for the applet runtime's loader of stream-delivered frameworks and encrypted package
// files; neither is supported here, so nothing is intercepted.
package com.syvonix.lib.applet.utils

import android.content.Context
import android.webkit.WebResourceResponse
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.main.host.Host

object ResourceLoadUtil {
    @JvmStatic
    fun checkFrameworkStreamLoad(info: FinAppInfo, context: Context): Boolean = false

    @JvmStatic
    fun loadStreamFrameworkResource(context: Context, url: String, appConfig: AppConfig): WebResourceResponse? = null

    @JvmStatic
    fun loadDecryptedResource(host: Host, url: String, appConfig: AppConfig): WebResourceResponse? = null

    @JvmStatic
    fun readDecryptedBytes(host: Host, path: String, sourcePath: String): ByteArray? = null
}
