/*
 * Resolves a finfile URL to a local file through the host's app config and wraps that file as a
 * WebResourceResponse for the web view.
 */
package com.syvonix.lib.applet.utils

import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import com.syvonix.lib.applet.main.host.Host
import java.io.File

/** Serves an applet's own files (finfile:// URLs) to its web views. */
object FinFileResourceUtil {
    @JvmStatic
    fun getFinFileResource(host: Host, url: String?): WebResourceResponse? {
        // An unresolvable URL yields null, and so does a path that is not a regular file.
        val path = host.appConfig.getLocalFileAbsolutePath(host.activity, url) ?: return null
        val file = File(path)
        if (!file.isFile) return null
        // An unknown extension falls back to the generic binary type, and the encoding is left
        // null.
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "application/octet-stream"
        return WebResourceResponse(mime, null, file.inputStream())
    }
}
