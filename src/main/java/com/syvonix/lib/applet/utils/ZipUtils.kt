package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.modules.log.FLog
import java.io.File
import java.nio.charset.Charset
import java.util.zip.ZipFile

interface ZipCallback {
    fun onSuccess()

    fun onFailure(message: String)
}

object ZipUtils {
    /**
     * Unpacks [src] into [dst] (entries that would land outside it are refused). Only archives
     * without encryption can be read (java.util.zip has no ZIP cipher), so [password] is not used;
     * an encrypted archive fails. [charset] decodes entry names (UTF-8 when null); [filter] picks
     * the entries to unpack (all when null). With a [callback] the work runs on a background thread
     * and the result goes there; the return value is then whether it started.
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
        if (callback == null) return unzipNow(src, dst, charset, filter) == null
        Thread {
            val error = unzipNow(src, dst, charset, filter)
            if (error == null) callback.onSuccess() else callback.onFailure(error)
        }.start()
        return true
    }

    private fun unzipNow(src: String, dst: String, charset: Charset?, filter: ((String) -> Boolean)?): String? = try {
        val base = File(dst).canonicalFile
        ZipFile(File(src), charset ?: Charsets.UTF_8).use { zip ->
            for (entry in zip.entries()) {
                if (filter != null && !filter(entry.name)) continue
                val target = File(base, entry.name).canonicalFile
                if (!target.path.startsWith(base.path + File.separator) && target != base) {
                    throw SecurityException("entry outside the folder: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                }
            }
        }
        null
    } catch (e: Exception) {
        FLog.e("ZipUtils", "unzip $src failed", e)
        e.message ?: e.toString()
    }
}
