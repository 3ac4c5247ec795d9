/*
 * Dispatches file-system events by name to one of two handlers. FileModuleHandler takes path,
 * directory, zip, saved-file and document operations, and FileDescriptorHandler takes open, close,
 * stat, fstat, truncate, ftruncate, read and write. Each of the 47 names returned by apis() is
 * matched in exactly one invoke overload: 28 in the callback overload, and the 19 names ending in
 * "Sync" in the synchronous one, which returns the handler's string directly. Both handlers are
 * built lazily and shared across calls, activity results are passed on to the module handler, and
 * every invocation is logged together with its parameters.
 */
package com.syvonix.lib.applet.api.file

import android.content.Intent
import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

class FileApi(
    host: Host
) : SyncApi(host.activity) {

    /**
     * TAG labels the debug log lines. The API_ constants are the external event names, and the
     * list in apis() and the when branches must use the same constants, since routing compares the
     * names as plain strings.
     */
    companion object {
        private const val TAG = "FileModule"

        private const val API_SAVE_FILE = "saveFile"
        private const val API_REMOVE_SAVED_FILE = "removeSavedFile"
        private const val API_GET_FILE_INFO = "getFileInfo"
        private const val API_GET_SAVED_FILE_LIST = "getSavedFileList"
        private const val API_GET_SAVED_FILE_INFO = "getSavedFileInfo"
        private const val API_OPEN_DOCUMENT = "openDocument"
        private const val API_CHOOSE_FILE = "chooseFile"
        private const val API_FILE_TO_BASE64 = "fileToBase64"
        private const val API_WRITE_FILE_SYNC = "writeFileSync"
        private const val API_WRITE_FILE = "writeFile"
        private const val API_READ_FILE_SYNC = "readFileSync"
        private const val API_READ_FILE = "readFile"
        private const val API_ACCESS = "access"
        private const val API_ACCESS_SYNC = "accessSync"
        private const val API_APPEND_FILE = "appendFile"
        private const val API_APPEND_FILE_SYNC = "appendFileSync"
        private const val API_MAKE_DIR = "mkdir"
        private const val API_MAKE_DIR_SYNC = "mkdirSync"
        private const val API_RMDIR = "rmdir"
        private const val API_RMDIR_SYNC = "rmdirSync"
        private const val API_RENAME = "rename"
        private const val API_RENAME_SYNC = "renameSync"
        private const val API_COPY_FILE = "copyFile"
        private const val API_COPY_FILE_SYNC = "copyFileSync"
        private const val API_READ_DIR = "readdir"
        private const val API_READ_DIR_SYNC = "readdirSync"
        private const val API_READ_ZIP_ENTRY = "readZipEntry"
        private const val API_SAVE_FILE_SYNC = "saveFileSync"
        private const val API_UNLINK = "unlink"
        private const val API_UNLINK_SYNC = "unlinkSync"
        private const val API_UNZIP = "unzip"
        private const val API_OPEN = "open"
        private const val API_OPEN_SYNC = "openSync"
        private const val API_CLOSE = "close"
        private const val API_CLOSE_SYNC = "closeSync"
        private const val API_STAT = "stat"
        private const val API_STAT_SYNC = "statSync"
        private const val API_FSTAT = "fstat"
        private const val API_FSTAT_SYNC = "fstatSync"
        private const val API_TRUNCATE = "truncate"
        private const val API_TRUNCATE_SYNC = "truncateSync"
        private const val API_FTRUNCATE = "ftruncate"
        private const val API_FTRUNCATE_SYNC = "ftruncateSync"
        private const val API_WRITE = "write"
        private const val API_WRITE_SYNC = "writeSync"
        private const val API_READ = "read"
        private const val API_READ_SYNC = "readSync"
    }

    /**
     * This handler takes both the context and the host, while the descriptor handler below takes
     * only the host. Each one is created on first use of an event routed to it.
     */
    private val fileModuleLazy = lazy {
        FileModuleHandler(context, host)
    }
    private val fileModuleHandler: FileModuleHandler
            by fileModuleLazy

    private val fileDescriptorLazy = lazy {
        FileDescriptorHandler(host)
    }
    private val fileDescriptorHandler: FileDescriptorHandler
            by fileDescriptorLazy

    /**
     * Every activity result delivered to this API goes to the module handler together with the
     * callback supplied here; the descriptor handler never receives one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback) {
        fileModuleHandler.onActivityResult(requestCode, resultCode, data, callback)
    }

    /**
     * Lists all 47 event names. Which overload serves a name is decided only by the when branches
     * below, so a name sent through the other overload falls into that overload's else branch.
     */
    override fun apis(): Array<String> = arrayOf(
        API_SAVE_FILE,
        API_REMOVE_SAVED_FILE,
        API_GET_FILE_INFO,
        API_GET_SAVED_FILE_LIST,
        API_GET_SAVED_FILE_INFO,
        API_OPEN_DOCUMENT,
        API_CHOOSE_FILE,
        API_FILE_TO_BASE64,
        API_WRITE_FILE_SYNC,
        API_WRITE_FILE,
        API_READ_FILE_SYNC,
        API_READ_FILE,
        API_ACCESS,
        API_ACCESS_SYNC,
        API_APPEND_FILE,
        API_APPEND_FILE_SYNC,
        API_MAKE_DIR,
        API_MAKE_DIR_SYNC,
        API_RMDIR,
        API_RMDIR_SYNC,
        API_RENAME,
        API_RENAME_SYNC,
        API_COPY_FILE,
        API_COPY_FILE_SYNC,
        API_READ_DIR,
        API_READ_DIR_SYNC,
        API_READ_ZIP_ENTRY,
        API_SAVE_FILE_SYNC,
        API_UNLINK,
        API_UNLINK_SYNC,
        API_UNZIP,
        API_OPEN,
        API_OPEN_SYNC,
        API_CLOSE,
        API_CLOSE_SYNC,
        API_STAT,
        API_STAT_SYNC,
        API_FSTAT,
        API_FSTAT_SYNC,
        API_TRUNCATE,
        API_TRUNCATE_SYNC,
        API_FTRUNCATE,
        API_FTRUNCATE_SYNC,
        API_WRITE,
        API_WRITE_SYNC,
        API_READ,
        API_READ_SYNC
    )

    /**
     * Most branches forward the event name, so the handler receives the name of the API that was
     * called. getSavedFileInfo, openDocument and fileToBase64 get only param and callback, and
     * getSavedFileList gets only the callback.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        // The entire param JSON is written to the debug log on every call, however large it is.
        FLog.d(TAG, "invoke(async) event=$event param=$param")
        // stat and truncate go to the descriptor handler alongside fstat and ftruncate. Any name
        // not listed, including every name ending in "Sync", ends in onFail.
        when (event) {
            API_SAVE_FILE -> fileModuleHandler.saveFile(event, param, callback)
            API_REMOVE_SAVED_FILE -> fileModuleHandler.removeSavedFile(event, param, callback)
            API_CHOOSE_FILE -> fileModuleHandler.chooseFile(event, param, callback)
            API_GET_FILE_INFO -> fileModuleHandler.getFileInfo(event, param, callback)
            API_GET_SAVED_FILE_LIST -> fileModuleHandler.getSavedFileList(callback)
            API_GET_SAVED_FILE_INFO -> fileModuleHandler.getSavedFileInfo(param, callback)
            API_OPEN_DOCUMENT -> fileModuleHandler.openDocument(param, callback)
            API_FILE_TO_BASE64 -> fileModuleHandler.fileToBase64(param, callback)
            API_WRITE_FILE -> fileModuleHandler.writeFile(event, param, callback)
            API_READ_FILE -> fileModuleHandler.readFile(event, param, callback)
            API_ACCESS -> fileModuleHandler.access(event, param, callback)
            API_APPEND_FILE -> fileModuleHandler.appendFile(event, param, callback)
            API_MAKE_DIR -> fileModuleHandler.mkdir(event, param, callback)
            API_RMDIR -> fileModuleHandler.rmdir(event, param, callback)
            API_RENAME -> fileModuleHandler.rename(event, param, callback)
            API_COPY_FILE -> fileModuleHandler.copyFile(event, param, callback)
            API_READ_DIR -> fileModuleHandler.readdir(event, param, callback)
            API_READ_ZIP_ENTRY -> fileModuleHandler.readZipEntry(event, param, callback)
            API_UNLINK -> fileModuleHandler.unlink(event, param, callback)
            API_UNZIP -> fileModuleHandler.unzip(event, param, callback)
            API_OPEN -> fileDescriptorHandler.open(event, param, callback)
            API_CLOSE -> fileDescriptorHandler.close(event, param, callback)
            API_STAT -> fileDescriptorHandler.stat(event, param, callback)
            API_FSTAT -> fileDescriptorHandler.fstat(event, param, callback)
            API_TRUNCATE -> fileDescriptorHandler.truncate(event, param, callback)
            API_FTRUNCATE -> fileDescriptorHandler.ftruncate(event, param, callback)
            API_WRITE -> fileDescriptorHandler.write(event, param, callback)
            API_READ -> fileDescriptorHandler.read(event, param, callback)
            else -> callback.onFail()
        }
    }

    /**
     * Returns whatever string the handler produces. A name not listed here, including
     * callback-only names such as unzip or chooseFile, yields an empty string rather than null.
     */
    override fun invoke(event: String, param: JSONObject): String? {
        FLog.d(TAG, "invoke(sync) event=$event param=$param")
        return when (event) {
            API_WRITE_FILE_SYNC -> fileModuleHandler.writeFileSync(event, param)
            API_READ_FILE_SYNC -> fileModuleHandler.readFileSync(event, param)
            API_ACCESS_SYNC -> fileModuleHandler.accessSync(event, param)
            API_APPEND_FILE_SYNC -> fileModuleHandler.appendFileSync(event, param)
            API_MAKE_DIR_SYNC -> fileModuleHandler.mkdirSync(event, param)
            API_RMDIR_SYNC -> fileModuleHandler.rmdirSync(event, param)
            API_RENAME_SYNC -> fileModuleHandler.renameSync(event, param)
            API_COPY_FILE_SYNC -> fileModuleHandler.copyFileSync(event, param)
            API_READ_DIR_SYNC -> fileModuleHandler.readdirSync(event, param)
            API_SAVE_FILE_SYNC -> fileModuleHandler.saveFileSync(event, param)
            API_UNLINK_SYNC -> fileModuleHandler.unlinkSync(event, param)
            // openSync and the other descriptor calls use the same lazily created
            // FileDescriptorHandler instance as their callback versions, so any state it keeps
            // between calls is shared by both overloads.
            API_OPEN_SYNC -> fileDescriptorHandler.openSync(event, param)
            API_CLOSE_SYNC -> fileDescriptorHandler.closeSync(event, param)
            API_STAT_SYNC -> fileDescriptorHandler.statSync(event, param)
            API_FSTAT_SYNC -> fileDescriptorHandler.fstatSync(event, param)
            API_TRUNCATE_SYNC -> fileDescriptorHandler.truncateSync(event, param)
            API_FTRUNCATE_SYNC -> fileDescriptorHandler.ftruncateSync(event, param)
            API_WRITE_SYNC -> fileDescriptorHandler.writeSync(event, param)
            API_READ_SYNC -> fileDescriptorHandler.readSync(event, param)
            else -> ""
        }
    }
}
