/*
 * Passes client configuration on to HttpConfigUtil and picks a file suffix for a download,
 * preferring Android's MIME map over the URL.
 */
package com.syvonix.lib.applet.utils

import android.webkit.MimeTypeMap
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.sdk.api.NetWorkAPI
import okhttp3.OkHttpClient
import okhttp3.Response

object NetworkUtils {
    @JvmStatic
    fun applyConfig(builder: OkHttpClient.Builder, config: FinAppConfig, api: NetWorkAPI): OkHttpClient.Builder =
        HttpConfigUtil.configure(builder, config, api)

    /** ".ext" for a downloaded file: from the content type, else from the URL's path; may be "". */
    @JvmStatic
    fun getFileSuffix(response: Response): String {
        // Parameters are dropped, so "text/html; charset=utf-8" is looked up as text/html.
        val mime = response.body?.contentType()?.let { "${it.type}/${it.subtype}" }
        val fromMime = mime?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
        // A type the MIME map knows decides the suffix, and the URL is then ignored.
        if (!fromMime.isNullOrEmpty()) return ".$fromMime"
        val name = response.request.url.pathSegments.lastOrNull().orEmpty()
        // For example, the path /files/report.tar.gz gives ".gz", and a last segment without a dot
        // gives "".
        val ext = name.substringAfterLast('.', "")
        return if (ext.isEmpty()) "" else ".$ext"
    }
}
