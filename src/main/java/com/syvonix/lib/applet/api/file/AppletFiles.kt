/*
 * Maps an applet's file URLs to real files and keeps each result inside the folder its URL names.
 * An operation typically runs inside fsCall: it resolves its path through readable or writable,
 * does its I/O, and returns a result. Refusals are raised as FsError, which fsCall turns into a
 * fail result, and answer sends the result to onFail or onSuccess. toBytes and fromBytes convert
 * data between the applet's string encodings and bytes.
 */
package com.syvonix.lib.applet.api.file

import android.content.Context
import android.util.Base64
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.appletdir.AppletStoreDirProvider
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.nio.charset.Charset

/**
 * Turns an applet's paths (finfile:// URLs, see AppConfig) into the files behind them. Only the
 * user folder (finfile://usr/...) may be changed by the applet; temp files (finfile://tmp_...) and
 * saved files (finfile://store/...) are read-only to it. A path that leaves its folder (via "..")
 * is refused like one outside the scheme.
 */
internal class AppletFiles(private val context: Context, private val host: Host) {

    /**
     * A provider is built on every read, so the folder always follows the current appConfig.
     */
    val tempDir: File
        get() = AppletTempDirProvider.createByAppConfig(context, host.appConfig).getDirForWrite()

    val storeDir: File
        get() = AppletStoreDirProvider.createByAppConfig(context, host.appConfig).getDirForWrite()

    fun readable(event: String, path: String): File = resolve(event, path, true)

    /** The folder itself (finfile://usr) only where [rootAllowed], so it can't be removed or renamed. */
    fun writable(event: String, path: String, rootAllowed: Boolean = false): File {
        // Checked on the raw text first; resolve then catches any ".." that climbs out of the user
        // folder.
        if (path != AppConfig.USR_ROOT && !path.startsWith(AppConfig.USR_PREFIX)) {
            throw FsError("permission denied, $event $path")
        }
        return resolve(event, path, rootAllowed)
    }

    /**
     * Decided by the folder the path maps to, not by how the path is written.
     */
    fun isTemp(path: String) = host.appConfig.getLocalFileDir(context, path) == host.appConfig.getTempDir(context)

    private fun resolve(event: String, path: String, rootAllowed: Boolean): File {
        // A path that maps to no folder, such as one outside the finfile scheme, is refused.
        val dir = host.appConfig.getLocalFileDir(context, path) ?: throw FsError("permission denied, $event $path")
        // mkdirs ensures the folder exists before it is made canonical. Both canonical forms drop
        // ".." and follow symlinks, so the check compares real locations.
        val base = dir.apply { mkdirs() }.canonicalFile
        val file = File(host.appConfig.getLocalFileAbsolutePath(context, path)).canonicalFile
        if (file == base && rootAllowed) {
            return file
        }
        // The separator matters. With base .../usr, the path .../usr/a passes, while .../usr2/a
        // and a ".." path landing in .../store fail. The folder itself also fails here unless
        // rootAllowed.
        if (!file.path.startsWith(base.path + File.separator)) {
            throw FsError("permission denied, $event $path")
        }
        return file
    }
}

/** A refused file operation; its message follows "<event>:fail ". */
internal class FsError(message: String) : Exception(message)

internal fun noEntry(event: String, path: String) = FsError("no such file or directory, $event $path")

internal fun isDirectory(event: String, path: String) = FsError("illegal operation on a directory, $event $path")

/** Runs one operation: its result, or "<event>:fail <reason>" when it is refused or the I/O fails. */
internal inline fun fsCall(event: String, block: () -> JSONObject): JSONObject = try {
    /**
     * NumberFormatException from bad hex and IllegalArgumentException from bad Base64 both land in
     * the last branch; any other exception reaches the caller.
     */
    block()
} catch (e: FsError) {
    apiFail(event, e.message)
} catch (e: IOException) {
    apiFail(event, e)
} catch (e: IllegalArgumentException) {
    apiFail(event, e)
}

/**
 * Decided only by the errMsg prefix: a fail result built by fsCall goes to onFail, anything else
 * to onSuccess.
 */
internal fun ICallback.answer(event: String, result: JSONObject) =
    if (result.optString("errMsg").startsWith("$event:fail")) onFail(result) else onSuccess(result)

/** The bytes of [data] written with [encoding]; text is UTF-8 when no encoding is given. */
internal fun toBytes(data: String, encoding: String): ByteArray = when (encoding.lowercase()) {
    "base64" -> Base64.decode(data, Base64.DEFAULT)
    "hex" -> data.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    else -> data.toByteArray(charsetOf(encoding))
}

/**
 * [bytes] read back as text in [encoding]. With no encoding the bytes can't cross the JSON bridge
 * as a buffer, so they come as Base64.
 */
internal fun fromBytes(bytes: ByteArray, encoding: String): String = when (encoding.lowercase()) {
    "", "base64" -> Base64.encodeToString(bytes, Base64.NO_WRAP)
    "hex" -> bytes.joinToString("") { "%02x".format(it) }
    else -> String(bytes, charsetOf(encoding))
}

/**
 * An empty name means UTF-8, and binary is read as Latin-1, which maps each byte to one char and
 * back. An unknown name raises FsError, which fsCall reports. In toBytes hex, "ff" parses to 255
 * and is stored as byte -1, and an odd length leaves a one-digit last chunk.
 */
private fun charsetOf(encoding: String): Charset = when (encoding.lowercase()) {
    "", "utf8", "utf-8" -> Charsets.UTF_8
    "ascii" -> Charsets.US_ASCII
    "latin1", "binary" -> Charsets.ISO_8859_1
    "ucs2", "ucs-2", "utf16le", "utf-16le" -> Charsets.UTF_16LE
    else -> throw FsError("invalid encoding: $encoding")
}
