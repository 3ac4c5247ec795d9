/*
 * Keeps the applet's open files by string descriptor. open checks the flag and path, opens a
 * RandomAccessFile and stores it with its read, write and append rights under the next number from
 * a counter; every later call finds it by that descriptor. Each public pair wraps one private
 * worker: the callback form passes its answer to ICallback.answer, and the Sync form returns it as
 * text. Read and write on one descriptor share the handle's pointer, so calls without a position
 * go on from where the last one stopped. A descriptor stays open until close removes it.
 */
package com.syvonix.lib.applet.api.file

import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import org.json.JSONObject
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The applet's files by descriptor: open hands out an fd (a string) that read, write, fstat,
 * ftruncate and close take; stat and truncate take a path. Answers as in FileModuleHandler.
 */
class FileDescriptorHandler(private val host: Host) {

    companion object {
        /** The open flags: r read; w write (made or emptied); a append (made); + both ways; x must be new. */
        private val FLAGS = setOf("r", "r+", "w", "wx", "w+", "wx+", "a", "ax", "a+", "ax+", "as", "as+")
        /**
         * POSIX file-type bits for mode: 0x4000 is octal 040000 (directory) and 0x8000 is octal
         * 0100000 (regular file).
         */
        private const val S_IFDIR = 0x4000
        private const val S_IFREG = 0x8000
    }

    /**
     * local is the path that fstat reads, and file is the handle that holds the position; the
     * rights are fixed at open.
     */
    private class OpenFile(val local: File, val file: RandomAccessFile, val canRead: Boolean, val canWrite: Boolean, val append: Boolean)

    private val files = AppletFiles(host.activity, host)

    /**
     * A ConcurrentHashMap, so lookups and closes may run on different threads; remove is atomic,
     * so of two closes of one fd only one finds it.
     */
    private val descriptors = ConcurrentHashMap<String, OpenFile>()

    /**
     * Starts at 0 and only counts up, so the first fd is "1" and numbers are never reused, even
     * after close.
     */
    private val lastFd = AtomicInteger()

    fun open(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, open(event, param))

    fun openSync(event: String, param: JSONObject) = open(event, param).toString()

    fun close(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, close(event, param))

    fun closeSync(event: String, param: JSONObject) = close(event, param).toString()

    fun stat(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, stat(event, param))

    fun statSync(event: String, param: JSONObject) = stat(event, param).toString()

    fun fstat(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, fstat(event, param))

    fun fstatSync(event: String, param: JSONObject) = fstat(event, param).toString()

    fun truncate(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, truncate(event, param))

    fun truncateSync(event: String, param: JSONObject) = truncate(event, param).toString()

    fun ftruncate(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, ftruncate(event, param))

    fun ftruncateSync(event: String, param: JSONObject) = ftruncate(event, param).toString()

    fun write(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, write(event, param))

    fun writeSync(event: String, param: JSONObject) = write(event, param).toString()

    fun read(event: String, param: JSONObject, callback: ICallback) = callback.answer(event, read(event, param))

    fun readSync(event: String, param: JSONObject) = read(event, param).toString()

    private fun open(event: String, param: JSONObject) = fsCall(event) {
        val path = param.optString("filePath")
        val flag = param.optString("flag").ifEmpty { "r" }
        if (flag !in FLAGS) throw FsError("invalid flag: $flag")
        // Only plain "r" is read-only; "r+" and every w or a flag open in "rw" mode, which creates
        // a missing file.
        val readOnly = flag == "r"
        val file = if (readOnly) files.readable(event, path) else files.writable(event, path)
        if (file.isDirectory) throw isDirectory(event, path)
        // These checks run before the handle is made because "rw" would create the file: an r flag
        // needs an existing regular file, and every flag needs the parent folder, so open never
        // makes folders.
        if ((flag.startsWith("r") && !file.isFile) || file.parentFile?.isDirectory != true) throw noEntry(event, path)
        if ('x' in flag && file.exists()) throw FsError("file already exists, $event $path")
        val raf = RandomAccessFile(file, if (readOnly) "r" else "rw")
        // w flags empty the file; a and r+ keep its content.
        if (flag.startsWith("w")) {
            raf.setLength(0)
        }
        val fd = lastFd.incrementAndGet().toString()
        // canRead is true for "r" and for any flag with '+', so "a" gives write-only and "a+"
        // gives both; canWrite is true for every flag but "r".
        descriptors[fd] = OpenFile(file, raf, readOnly || '+' in flag, !readOnly, flag.startsWith("a"))
        apiOk(event).put("fd", fd)
    }

    private fun close(event: String, param: JSONObject) = fsCall(event) {
        val fd = param.optString("fd")
        (descriptors.remove(fd) ?: throw badFd(event, fd)).file.close()
        apiOk(event)
    }

    private fun stat(event: String, param: JSONObject) = fsCall(event) {
        val path = param.optString("path")
        val file = files.readable(event, path)
        if (!file.exists()) throw noEntry(event, path)
        apiOk(event).put("stats", stats(file))
    }

    private fun fstat(event: String, param: JSONObject) = fsCall(event) {
        apiOk(event).put("stats", stats(descriptor(event, param).local))
    }

    /**
     * mode holds the kind (folder or file) and the rwx bits as POSIX stat gives them; times are in
     * seconds. Java reads no access time, so lastAccessedTime is the last change.
     */
    private fun stats(file: File): JSONObject {
        // Folders get 0555 and files 0444, plus owner write 0200 when writable: a writable file is
        // 0x8000|0x124|0x80 = 0x81A4, octal 100644.
        val mode = (if (file.isDirectory) S_IFDIR or 0x16D else S_IFREG or 0x124) or (if (file.canWrite()) 0x80 else 0)
        val modified = file.lastModified() / 1000
        return JSONObject().put("mode", mode).put("size", file.length())
            .put("lastAccessedTime", modified).put("lastModifiedTime", modified)
    }

    private fun truncate(event: String, param: JSONObject) = fsCall(event) {
        val path = param.optString("filePath")
        val file = files.writable(event, path)
        if (file.isDirectory) throw isDirectory(event, path)
        if (!file.isFile) throw noEntry(event, path)
        // use closes this short-lived handle; an absent length is 0, which empties the file, and a
        // length past the end grows it.
        RandomAccessFile(file, "rw").use { it.setLength(param.optLong("length")) }
        apiOk(event)
    }

    private fun ftruncate(event: String, param: JSONObject) = fsCall(event) {
        val open = descriptor(event, param)
        if (!open.canWrite) throw badFd(event, param.optString("fd"))
        // If the pointer was past the new length, it moves to the new end, and a following write
        // without position lands there.
        open.file.setLength(param.optLong("length"))
        apiOk(event)
    }

    /** Writes data (text in encoding, utf8 by default) at position, or where the last call ended. */
    private fun write(event: String, param: JSONObject) = fsCall(event) {
        val open = descriptor(event, param)
        if (!open.canWrite) throw badFd(event, param.optString("fd"))
        val bytes = toBytes(param.optString("data"), param.optString("encoding"))
        when {
            // Append wins over position: on an "a" fd, position 0 still writes after the last
            // byte.
            open.append -> open.file.seek(open.file.length())
            param.has("position") -> open.file.seek(param.optLong("position"))
        }
        // The pointer moves on by bytes.size, which is where the next call without position
        // continues.
        open.file.write(bytes)
        apiOk(event).put("bytesWritten", bytes.size)
    }

    /** Reads length bytes (the rest by default) from position or where the last call ended. */
    private fun read(event: String, param: JSONObject) = fsCall(event) {
        val open = descriptor(event, param)
        if (!open.canRead) throw badFd(event, param.optString("fd"))
        if (param.has("position")) {
            open.file.seek(param.optLong("position"))
        }
        // The bytes between the pointer and the end, never negative, so a position past the end
        // reads nothing.
        val left = (open.file.length() - open.file.filePointer).coerceAtLeast(0)
        // length defaults to left and is clamped into 0..left, so readFully never runs past the
        // end: with 10 bytes and the pointer at 4, length 100 reads 6 and length -1 reads 0.
        val buffer = ByteArray(param.optLong("length", left).coerceIn(0, left).toInt())
        open.file.readFully(buffer)
        apiOk(event).put("data", fromBytes(buffer, param.optString("encoding"))).put("bytesRead", buffer.size)
    }

    private fun descriptor(event: String, param: JSONObject): OpenFile {
        val fd = param.optString("fd")
        return descriptors[fd] ?: throw badFd(event, fd)
    }

    /**
     * Also answers a right the fd lacks, so a wrong-mode use looks like an unknown fd.
     */
    private fun badFd(event: String, fd: String) = FsError("bad file descriptor, $event $fd")
}
