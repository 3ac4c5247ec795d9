/*
 * Answers the applet's path-based file calls. Each public pair gives one private worker's
 * JSONObject to ICallback.answer or returns it as text; each worker throws FsError for a refused
 * call inside fsCall, which yields the answer. Paths go through AppletFiles.readable or writable,
 * so a call that changes something can only name a writable place. chooseFile and openDocument
 * start an activity and record their event in pendingEvents under their request code.
 * onActivityResult takes that event out and sends the answer, so activity results must be routed
 * to it. chooseCount is handler-wide state: chooseFile sets it, and it is read when the result
 * comes back.
 */
package com.syvonix.lib.applet.api.file

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.HandlerUtils
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.ZipCallback
import com.syvonix.lib.applet.utils.ZipUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import java.util.zip.ZipFile

/**
 * The applet's file system by path. Every answer is {"errMsg":"<event>:ok", ...} or
 * "<event>:fail <reason>"; a *Sync name returns the same object as a string. Paths are applet
 * paths (AppletFiles): writes only in finfile://usr/..., reads also of temp and saved files.
 */
class FileModuleHandler(private val context: Context, private val host: Host) {

    companion object {
        private const val TAG = "FileModuleHandler"
        /**
         * Two distinct codes let onActivityResult tell these results apart from each other and
         * from results it ignores.
         */
        private const val REQUEST_CHOOSE_FILE = 0x3F11
        private const val REQUEST_OPEN_DOCUMENT = 0x3F12
    }

    private val files = AppletFiles(context, host)

    /** The event waiting for an activity result, by request code. */
    private val pendingEvents = HashMap<Int, String>()

    /** How many of the chosen files chooseFile hands back. */
    private var chooseCount = 100

    fun writeFile(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, write(event, param, false))

    fun writeFileSync(event: String, param: JSONObject) = write(event, param, false).toString()

    fun appendFile(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, write(event, param, true))

    fun appendFileSync(event: String, param: JSONObject) = write(event, param, true).toString()

    fun readFile(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, read(event, param))

    fun readFileSync(event: String, param: JSONObject) = read(event, param).toString()

    fun access(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, access(event, param))

    fun accessSync(event: String, param: JSONObject) = access(event, param).toString()

    fun mkdir(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, mkdir(event, param))

    fun mkdirSync(event: String, param: JSONObject) = mkdir(event, param).toString()

    fun rmdir(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, rmdir(event, param))

    fun rmdirSync(event: String, param: JSONObject) = rmdir(event, param).toString()

    fun rename(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, rename(event, param))

    fun renameSync(event: String, param: JSONObject) = rename(event, param).toString()

    fun copyFile(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, copyFile(event, param))

    fun copyFileSync(event: String, param: JSONObject) = copyFile(event, param).toString()

    fun readdir(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, readdir(event, param))

    fun readdirSync(event: String, param: JSONObject) = readdir(event, param).toString()

    fun unlink(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, unlink(event, param))

    fun unlinkSync(event: String, param: JSONObject) = unlink(event, param).toString()

    fun saveFile(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, saveFile(event, param))

    fun saveFileSync(event: String, param: JSONObject) = saveFile(event, param).toString()

    private fun write(event: String, param: JSONObject, append: Boolean) = fsCall(event) {
        val path = param.optString("filePath")
        val file = files.writable(event, path)
        if (file.isDirectory) throw isDirectory(event, path)
        // appendFile adds to a file that is there; writeFile makes it, but not its folder.
        if ((append && !file.isFile) || file.parentFile?.isDirectory != true) throw noEntry(event, path)
        val bytes = toBytes(param.optString("data"), param.optString("encoding"))
        // writeBytes replaces any old content, and appendBytes adds after it; each opens and
        // closes the file within the call.
        if (append) file.appendBytes(bytes) else file.writeBytes(bytes)
        apiOk(event)
    }

    private fun read(event: String, param: JSONObject) = fsCall(event) {
        val path = param.optString("filePath")
        val file = files.readable(event, path)
        if (file.isDirectory) throw isDirectory(event, path)
        if (!file.isFile) throw noEntry(event, path)
        // The whole file is read into memory before encoding turns it into data.
        apiOk(event).put("data", fromBytes(file.readBytes(), param.optString("encoding")))
    }

    private fun access(event: String, param: JSONObject) = fsCall(event) {
        val path = param.optString("path")
        // Checks existence only: a folder passes too, and readable paths include temp and saved
        // files.
        if (!files.readable(event, path).exists()) throw noEntry(event, path)
        apiOk(event)
    }

    private fun mkdir(event: String, param: JSONObject) = fsCall(event) {
        val path = param.optString("dirPath")
        val dir = files.writable(event, path)
        // An existing entry is refused first, so a false below is answered as no such entry.
        if (dir.exists()) throw FsError("file already exists, $event $path")
        // Without recursive the parent must be there already.
        val made = if (param.optBoolean("recursive")) dir.mkdirs() else dir.mkdir()
        if (!made) throw noEntry(event, path)
        apiOk(event)
    }

    private fun rmdir(event: String, param: JSONObject) = fsCall(event) {
        val path = param.optString("dirPath")
        val dir = files.writable(event, path)
        if (!dir.exists()) throw noEntry(event, path)
        if (!dir.isDirectory) throw FsError("not a directory, $event $path")
        // A null from list() counts as empty, so only a folder with listed children blocks a
        // non-recursive rmdir.
        if (!param.optBoolean("recursive") && !dir.list().isNullOrEmpty()) {
            throw FsError("directory not empty, $event $path")
        }
        // Runs for an empty folder too; with recursive the whole tree goes, and a false answers
        // operation not permitted.
        if (!dir.deleteRecursively()) throw FsError("operation not permitted, $event $path")
        apiOk(event)
    }

    private fun rename(event: String, param: JSONObject) = fsCall(event) {
        val oldPath = param.optString("oldPath")
        val newPath = param.optString("newPath")
        // Both ends go through writable, so both must be paths the applet may write; saveFile is
        // the way to move a temp file out.
        val from = files.writable(event, oldPath)
        val to = files.writable(event, newPath)
        if (!from.exists()) throw noEntry(event, oldPath)
        // The target's folder must exist; any other failure shows only as renameTo returning
        // false.
        if (to.parentFile?.isDirectory != true) throw noEntry(event, newPath)
        if (!from.renameTo(to)) throw FsError("operation not permitted, $event $oldPath -> $newPath")
        apiOk(event)
    }

    private fun copyFile(event: String, param: JSONObject) = fsCall(event) {
        val srcPath = param.optString("srcPath")
        val destPath = param.optString("destPath")
        // The source may be any readable path, such as a temp file, while the destination must be
        // writable.
        val src = files.readable(event, srcPath)
        val dest = files.writable(event, destPath)
        if (src.isDirectory) throw isDirectory(event, srcPath)
        if (!src.isFile) throw noEntry(event, srcPath)
        if (dest.isDirectory) throw isDirectory(event, destPath)
        if (dest.parentFile?.isDirectory != true) throw noEntry(event, destPath)
        // A file copied onto itself already holds its own data.
        if (src.canonicalFile != dest.canonicalFile) src.copyTo(dest, true)
        apiOk(event)
    }

    private fun readdir(event: String, param: JSONObject) = fsCall(event) {
        val path = param.optString("dirPath")
        val dir = files.readable(event, path)
        if (!dir.exists()) throw noEntry(event, path)
        if (!dir.isDirectory) throw FsError("not a directory, $event $path")
        // Names only, not paths, sorted for a stable order; a null from list() gives an empty
        // array.
        apiOk(event).put("files", JSONArray(dir.list().orEmpty().sorted()))
    }

    private fun unlink(event: String, param: JSONObject) = fsCall(event) {
        val path = param.optString("filePath")
        val file = files.writable(event, path)
        if (!file.exists()) throw noEntry(event, path)
        // Folders are refused here; rmdir removes them.
        if (file.isDirectory) throw FsError("operation not permitted, $event $path")
        if (!file.delete()) throw FsError("operation not permitted, $event $path")
        apiOk(event)
    }

    /**
     * Keeps a file: to [filePath] in the user folder when given, else among the saved files
     * (finfile://store/<name>). A temp file is moved, any other file copied.
     */
    private fun saveFile(event: String, param: JSONObject) = fsCall(event) {
        val tempPath = param.optString("tempFilePath")
        val filePath = param.optString("filePath")
        val src = files.readable(event, tempPath)
        if (!src.isFile) throw noEntry(event, tempPath)
        val savedPath = filePath.ifEmpty { AppConfig.STORE_PREFIX + src.name }
        val dest = if (filePath.isEmpty()) File(files.storeDir, src.name) else files.writable(event, filePath)
        if (dest.isDirectory) throw isDirectory(event, filePath)
        if (dest.parentFile?.isDirectory != true) throw noEntry(event, filePath)
        // The copy comes first and the delete after, so a failed copy leaves the temp file in
        // place; a non-temp source is only copied.
        src.copyTo(dest, true)
        if (files.isTemp(tempPath)) {
            src.delete()
        }
        apiOk(event).put("savedFilePath", savedPath)
    }

    fun removeSavedFile(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, fsCall(event) {
        val path = param.optString("filePath")
        // savedFile accepts only store paths, so this cannot delete user or temp files.
        val file = savedFile(event, path)
        if (!file.delete()) throw FsError("operation not permitted, $event $path")
        apiOk(event)
    })

    fun getSavedFileList(callback: ICallback) {
        val list = JSONArray()
        // Regular files only, ordered by name; a null from listFiles gives an empty list, and this
        // answer is always a success.
        files.storeDir.listFiles().orEmpty().filter { it.isFile }.sortedBy { it.name }.forEach {
            list.put(savedFileInfo(it).put("filePath", AppConfig.STORE_PREFIX + it.name))
        }
        callback.onSuccess(apiOk("getSavedFileList").put("fileList", list))
    }

    fun getSavedFileInfo(param: JSONObject, callback: ICallback) {
        val event = "getSavedFileInfo"
        callback.answer(event, fsCall(event) {
            // The info object carries errMsg itself, so the answer is size, createTime and errMsg.
            savedFileInfo(savedFile(event, param.optString("filePath"))).put("errMsg", "$event:ok")
        })
    }

    private fun savedFile(event: String, path: String): File {
        if (!path.startsWith(AppConfig.STORE_PREFIX)) throw FsError("not a saved file, $event $path")
        val file = files.readable(event, path)
        if (!file.isFile) throw noEntry(event, path)
        return file
    }

    /** Size in bytes; createTime in seconds (the file's last change: Java reads no creation time). */
    private fun savedFileInfo(file: File) = JSONObject().put("size", file.length()).put("createTime", file.lastModified() / 1000)

    /** The size and the digest (md5 unless digestAlgorithm says sha1) of a file. */
    fun getFileInfo(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, fsCall(event) {
        val path = param.optString("filePath")
        // Case is ignored, so "SHA1" passes, while a name such as "sha256" fails.
        val algorithm = param.optString("digestAlgorithm").ifEmpty { "md5" }.lowercase()
        if (algorithm != "md5" && algorithm != "sha1") throw FsError("invalid digestAlgorithm: $algorithm")
        val file = files.readable(event, path)
        if (!file.isFile) throw noEntry(event, path)
        // The whole file is read into memory and digested in one call.
        val digest = MessageDigest.getInstance(if (algorithm == "md5") "MD5" else "SHA-1").digest(file.readBytes())
        // Each byte becomes two lowercase hex digits, a negative byte formatted as unsigned: 0x0A
        // gives "0a" and -1 gives "ff"; an md5 digest makes 32 characters.
        apiOk(event).put("size", file.length()).put("digest", digest.joinToString("") { "%02x".format(it) })
    })

    fun fileToBase64(param: JSONObject, callback: ICallback) {
        val event = "fileToBase64"
        callback.answer(event, fsCall(event) {
            val path = param.optString("filePath")
            val file = files.readable(event, path)
            if (!file.isFile) throw noEntry(event, path)
            // NO_WRAP keeps the text on one line, without the line breaks that default Base64
            // adds.
            apiOk(event).put("data", Base64.encodeToString(file.readBytes(), Base64.NO_WRAP))
        })
    }

    /**
     * Reads entries of a zip file without unpacking it: [entries] "all", or a list of
     * {path, encoding}. Each entry answers on its own, as readFile would.
     */
    fun readZipEntry(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, fsCall(event) {
        val path = param.optString("filePath")
        val file = files.readable(event, path)
        if (!file.isFile) throw noEntry(event, path)
        val result = JSONObject()
        ZipFile(file).use { zip ->
            val wanted = param.optJSONArray("entries")
            // A missing or non-array entries means every file entry, each read in the top-level
            // encoding; folder entries are skipped.
            val asked = if (wanted == null) {
                zip.entries().toList().filter { !it.isDirectory }.map { it.name to param.optString("encoding") }
            } else {
                (0 until wanted.length()).map { wanted.getJSONObject(it).let { e -> e.optString("path") to e.optString("encoding") } }
            }
            asked.forEach { (name, encoding) ->
                result.put(name, fsCall(event) {
                    val entry = zip.getEntry(name)?.takeIf { !it.isDirectory } ?: throw noEntry(event, name)
                    apiOk(event).put("data", fromBytes(zip.getInputStream(entry).use { it.readBytes() }, encoding))
                })
            }
        }
        apiOk(event).put("entries", result)
    })

    /** Unpacks a zip file into a folder of the user folder, off the main thread. */
    fun unzip(event: String, param: JSONObject, callback: ICallback) {
        val result = fsCall(event) {
            val zipPath = param.optString("zipFilePath")
            val zip = files.readable(event, zipPath)
            val target = files.writable(event, param.optString("targetPath"), true)
            if (!zip.isFile) throw noEntry(event, zipPath)
            // ZipUtils reports through ZipCallback, and both of its answers are posted to the main
            // thread; the ok built below is never sent.
            ZipUtils.unzip(zip.path, target.path, null, null, null, object : ZipCallback {
                override fun onSuccess() {
                    HandlerUtils.mainHandler().post { callback.onSuccess(apiOk(event)) }
                }

                override fun onFailure(message: String) {
                    HandlerUtils.mainHandler().post { callback.onFail(apiFail(event, message)) }
                }
            })
            apiOk(event)
        }
        // Only a fail found before unzipping starts is answered here; otherwise the ZipCallback
        // gives the one answer.
        if (result.optString("errMsg").startsWith("$event:fail")) {
            callback.onFail(result)
        }
    }

    /** Lets the user pick files (type image, video or any; count; extension), copied to temp files. */
    fun chooseFile(event: String, param: JSONObject, callback: ICallback) {
        // Default 100; EXTRA_ALLOW_MULTIPLE is set only when more than one file is allowed.
        chooseCount = param.optInt("count", 100)
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(when (param.optString("type")) {
                "image" -> "image/*"
                "video" -> "video/*"
                else -> "*/*"
            })
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, chooseCount > 1)
        // Extensions map to MIME types with or without a leading dot; those that MimeTypeMap does
        // not know are dropped.
        param.optJSONArray("extension")?.let { extensions ->
            val types = (0 until extensions.length()).mapNotNull {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensions.optString(it).removePrefix("."))
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
        }
        // Recorded before launch so that onActivityResult can find the event; a waiting event of
        // the same kind is replaced.
        pendingEvents[REQUEST_CHOOSE_FILE] = event
        callback.startActivityForResult(intent, REQUEST_CHOOSE_FILE)
    }

    /** Shows a file in an app that views its type; answers when the user comes back. */
    fun openDocument(param: JSONObject, callback: ICallback) {
        val event = "openDocument"
        val result = fsCall(event) {
            val path = param.optString("filePath")
            val file = files.readable(event, path)
            if (!file.isFile) throw noEntry(event, path)
            val type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(param.optString("fileType").ifEmpty { file.extension }.lowercase()) ?: "*/*"
            // The authority is the package name plus ".fileprovider"; the read grant lets the
            // viewer open this content URI without access to the file's path.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            pendingEvents[REQUEST_OPEN_DOCUMENT] = event
            try {
                callback.startActivityForResult(intent, REQUEST_OPEN_DOCUMENT)
            } catch (e: ActivityNotFoundException) {
                // Taken back out so that a later result with this code is not answered as this
                // call.
                pendingEvents.remove(REQUEST_OPEN_DOCUMENT)
                throw FsError("no app can open the file, $event $path")
            }
            apiOk(event)
        }
        if (result.optString("errMsg").startsWith("$event:fail")) {
            callback.onFail(result)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback) {
        // remove gives each request one answer; a code with no event waiting here returns with no
        // answer.
        val event = pendingEvents.remove(requestCode) ?: return
        // A viewer sends back no data, so openDocument is answered ok whatever the result code.
        if (requestCode == REQUEST_OPEN_DOCUMENT) {
            callback.onSuccess(apiOk(event))
            return
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onFail(apiFail(event, "cancel"))
            return
        }
        // Several picks arrive as clipData and a single one as data; with neither, the list is
        // empty and the answer is ok with no files.
        val uris = data.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
            ?: listOfNotNull(data.data)
        callback.answer(event, fsCall(event) {
            val tempFiles = JSONArray()
            // take caps the copies at the count asked: 5 picked with count 2 copies only the first
            // 2.
            uris.take(chooseCount).forEach { tempFiles.put(copyToTemp(event, it)) }
            apiOk(event).put("tempFiles", tempFiles)
        })
    }

    /** A chosen file copied to a temp file tmp_<md5><suffix>, as downloads are named. */
    private fun copyToTemp(event: String, uri: Uri): JSONObject {
        val resolver = context.contentResolver
        // The provider's display name if it gives one, else the URI's last path segment, else
        // empty.
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment.orEmpty()
        // Only the last extension counts: "a.tar.gz" gives ".gz", and "README" gives "".
        val suffix = name.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
        // The md5 of a random UUID gives a fresh name every time, so picking one file twice makes
        // two temp files.
        val target = File(files.tempDir, "tmp_${MD5Utils.md5(UUID.randomUUID().toString())}$suffix")
        val input = resolver.openInputStream(uri) ?: throw noEntry(event, uri.toString())
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        FLog.d(TAG, "chose $uri as ${target.name}")
        // time is when the copy was made, in seconds, not the time of the original.
        return JSONObject().put("path", AppConfig.FILE_SCHEME + target.name)
            .put("size", target.length()).put("name", name).put("time", target.lastModified() / 1000)
    }
}
