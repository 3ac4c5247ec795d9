/*
 * Extracts a zip archive with zip4j, either on the caller's thread or on a new thread that reports
 * to a ZipCallback. Both paths share unzipNow, which logs any exception and turns it into a
 * message string, with null meaning success.
 */
package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.modules.log.FLog
import net.lingala.zip4j.ZipFile
import java.nio.charset.Charset

interface ZipCallback {
    fun onSuccess()

    fun onFailure(message: String)
}

object ZipUtils {
    /**
     * Unpacks [src] into [dst] with zip4j (entries that would land outside it are refused), its
     * encrypted entries with [password]. [charset] decodes entry names (UTF-8 when null); [filter]
     * picks the entries to unpack (all when null). With a [callback] the work runs on a background
     * thread and the result goes there; the return value is then whether it started.
     */
    @JvmStatic
    @JvmOverloads
    fun unzip(
        src: String,
        dst: String,
        password: String?,
        charset: Charset?,
        filter: ((String) -> Boolean)?,
        callback: ZipCallback? = null
    ): Boolean {
        // Without a callback the work runs on this thread, and the result is true only when every
        // chosen entry was extracted.
        if (callback == null) return unzipNow(src, dst, password, charset, filter) == null
        // A new thread starts per call, and the callback runs on it rather than on the main
        // thread.
        Thread {
            val error = unzipNow(src, dst, password, charset, filter)
            if (error == null) callback.onSuccess() else callback.onFailure(error)
        }.start()
        // true here means only that the thread started; the outcome arrives later through the
        // callback.
        return true
    }

    private fun unzipNow(src: String, dst: String, password: String?, charset: Charset?, filter: ((String) -> Boolean)?): String? = try {
        ZipFile(src, password?.toCharArray()).use { zip ->
            charset?.let { zip.charset = it }
            // An invalid archive throws here, and its message becomes the error.
            require(zip.isValidZipFile) { "not a zip archive: $src" }
            // A null filter, or one that returns true, keeps the entry. For example, a filter that
            // accepts only names starting with "pages/" extracts just that folder.
            zip.fileHeaders.filter { filter?.invoke(it.fileName) != false }.forEach { zip.extractFile(it, dst) }
        }
        null
    } catch (e: Exception) {
        FLog.e("ZipUtils", "unzip $src failed", e)
        // When the exception has no message its toString is used, so a failure always carries
        // text.
        e.message ?: e.toString()
    }
}
