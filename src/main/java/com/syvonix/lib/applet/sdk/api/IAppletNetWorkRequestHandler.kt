/*
 * Describes a host-side handler for the applet request, upload-file and download-file APIs.
 * delegateAPIs reports which of the three types the handler covers. For each covered type, the
 * matching get...Result method receives the applet's FinAppInfo and the call's JSON parameters.
 * The final status, data, headers or error are passed back through ResultDispatchCallback.
 * Streamed chunks or progress maps go through the optional chunk or progress callback.
 */
package com.syvonix.lib.applet.sdk.api

import com.syvonix.lib.applet.client.FinAppInfo
import org.json.JSONObject

abstract class IAppletNetWorkRequestHandler {

    enum class DelegateNetWorkAPI {
        Request,
        UploadFile,
        DownloadFile
    }

    open fun delegateAPIs(): List<DelegateNetWorkAPI> {
        return listOf(DelegateNetWorkAPI.Request, DelegateNetWorkAPI.UploadFile, DelegateNetWorkAPI.DownloadFile)
    }

    /**
     * By default all three types are listed, so this returns true for each one unless a subclass
     * narrows delegateAPIs.
     */
    fun isAPIDelegated(type: DelegateNetWorkAPI): Boolean {
        return delegateAPIs().contains(type)
    }

    fun interface ResultDispatchCallback {
        fun dispatchResult(
            delegateResult: DelegateResult,
            statusCode: Int,
            data: String?,
            responseHeaders: Map<String, List<String>>?,
            errMsg: String?
        )
    }

    fun interface ChunkedDispatchCallback {
        fun dispatchChunked(chunked: ByteArray, isComplete: Boolean)
    }

    fun interface ProgressDispatchCallback {
        fun dispatchProgress(progressInfo: Map<String, Any?>)

        /**
         * Key names for the progressInfo map; whoever builds the map and whoever reads it must
         * both use these constants.
         */
        companion object {
            const val totalBytesSentKey = "totalBytesSent"
            const val totalBytesExpectedToSendKey = "totalBytesExpectedToSend"
            const val totalBytesWrittenKey = "totalBytesWritten"
            const val totalBytesExpectedToWriteKey = "totalBytesExpectedToWrite"
            const val taskIdKey = "taskId"
            const val progressKey = "progress"
        }
    }

    abstract fun getRequestResult(
        appInfo: FinAppInfo,
        param: JSONObject,
        callback: ResultDispatchCallback,
        chunked: ChunkedDispatchCallback?
    )

    abstract fun getUploadFileResult(
        appInfo: FinAppInfo,
        param: JSONObject,
        callback: ResultDispatchCallback,
        progress: ProgressDispatchCallback?
    )

    abstract fun getDownloadFileResult(
        appInfo: FinAppInfo,
        param: JSONObject,
        callback: ResultDispatchCallback,
        progress: ProgressDispatchCallback?
    )
}
