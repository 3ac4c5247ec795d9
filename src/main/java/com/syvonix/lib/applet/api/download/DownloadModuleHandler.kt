package com.syvonix.lib.applet.api.download

import android.text.TextUtils
import android.webkit.URLUtil
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.api.illegalDomain
import com.syvonix.lib.applet.api.unknownHost
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.syvonix.lib.applet.appletdir.AppletUsrDirProvider
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.fileSuffix
import com.syvonix.lib.applet.modules.ext.ignoreCertAuth
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.api.DelegateResult
import com.syvonix.lib.applet.sdk.api.IAppletNetWorkRequestHandler
import com.syvonix.lib.applet.sdk.api.NetWorkAPI
import com.syvonix.lib.applet.stetho.StethoInterceptor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request
import okhttp3.Response
import com.syvonix.lib.applet.utils.CloseUtils
import com.syvonix.lib.applet.utils.HandlerUtils
import com.syvonix.lib.applet.utils.HeaderUtils
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.NetworkUtils
import com.syvonix.lib.applet.utils.OkHttpUtil
import com.syvonix.lib.applet.utils.ProgressListener
import com.syvonix.lib.applet.utils.ProgressUtils
import com.syvonix.lib.applet.utils.RefererUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * 下载模块接口处理
 */
internal class DownloadModuleHandler(private val host: Host) {

    /**
     * Holds the running calls. It is a concurrent map because calls are added on the caller's
     * thread and removed from OkHttp callback threads. Progress events stop once a task's entry is
     * gone.
     */
    private val requests = ConcurrentHashMap<String, Call>()

    /**
     * Lazy, so the temp directory provider is built on the first download. Downloads without a
     * filePath are written here.
     */
    private val tempDirProvider by lazy {
        AppletTempDirProvider.createByAppConfig(host.activity, host.appConfig)
    }

    /**
     * Used instead of the temp directory whenever the caller supplies a filePath.
     */
    private val usrDirProvider by lazy {
        AppletUsrDirProvider.createByAppConfig(host.activity, host.appConfig)
    }

    /**
     * All validation runs before any network work. Each rejection reports through the callback and
     * returns, so the callback gets exactly one failure.
     */
    fun downloadFile(event: String, param: JSONObject, callback: ICallback) {
        val config = host.finAppConfig
        val info = host.finAppInfo
        val filePath = param.optString("filePath")
        if (!filePath.isNullOrEmpty()) {
            if (!filePath.startsWith("finfile://usr/")) {
                callback.fail("permission denied, open $filePath")
                return
            }
        }
        val taskId = param.optString("taskId")

        var dir = tempDirProvider.getDirForWrite().absolutePath
        if (!filePath.isNullOrEmpty()) {
            dir = usrDirProvider.getDirForWrite().absolutePath
        }
        if (TextUtils.isEmpty(dir)) {
            callback.onFail()
            return
        }
        if (!filePath.isNullOrEmpty() && !isInsideDir(dir, filePath.substringAfter("finfile://usr/"))) {
            callback.fail("permission denied, open $filePath")
            return
        }

        // Runs after the path checks, so a delegated handler only ever sees an accepted filePath.
        // The url, timeout and domain checks below do not run for it.
        findDelegatedHandler(event, config)?.let {
            downloadWithHandler(it, info, param, callback, taskId, filePath, dir)
            return
        }

        val url = param.optString("url")
        if (url.isNullOrBlank()) {
            callback.onFail()
            return
        }

        // A missing or non-positive timeout becomes 60000 ms. The value is applied to the connect,
        // read and write timeouts separately.
        var timeout = param.optLong("timeout")
        if (timeout <= 0L) {
            timeout = 60000L
        }
        if (!URLUtil.isValidUrl(url)) {
            callback.onFail(apiFail(event, "Not a web url($url)"))
            return
        }

        // With no domain checker the download fails instead of skipping the domain check.
        val domainChecker = host.finContext.domainChecker
        if (domainChecker == null) {
            callback.onFail()
            return
        }
        val checkResult = domainChecker.checkDownloadUrl(url)
        if (!checkResult.isAllowed()) {
            illegalDomain(callback, event, checkResult)
            return
        }

        val header = param.optJSONObject("header")
        // Later puts overwrite earlier ones. The order is the default User-Agent, then
        // config.header, then the request's own header, so callers can replace the User-Agent.
        // Referer is added only when HeaderUtils finds none and one exists.
        val headerMap = mutableMapOf(
            Pair("User-Agent", RequestModuleHandler.userAgent())
        )
        headerMap.putAll(config.header ?: emptyMap())
        headerMap.putAll(OkHttpUtil.getHeader(header))
        val referer = RefererUtils.getReferer(info)
        if (!HeaderUtils.containsHeader(headerMap, "Referer") && referer.isNotEmpty()) {
            headerMap["Referer"] = referer
        }

        // Profiling is on unless the caller explicitly passes false.
        val enableProfile = param.optBoolean("enableProfile", true)
        var profileCollector: ProfileCollector? = null
        if (enableProfile) {
            profileCollector = ProfileCollector()
        }

        val request = Request.Builder()
            .headers(headerMap.toHeaders())
            .url(url)
            .build()

        val okHttpUtil = host.finContext.okHttpUtil
        // A builder derived from the shared client, so the timeouts and listeners set here apply
        // only to this one call.
        val okHttpBuilder = okHttpUtil.getOkHttpClient().newBuilder()
        val progressBuilder = ProgressUtils.addProgressListener(okHttpBuilder, object : ProgressListener {

            private var lastUpdateTime = 0L

            override fun onProgress(bytesWritten: Long, totalBytes: Long, done: Boolean) {
                // Throttles events to at most one every 200 ms. The final event, with done true,
                // always goes through.
                if (System.currentTimeMillis() - lastUpdateTime < 200 && !done)
                    return
                lastUpdateTime = System.currentTimeMillis()
                // Checks taskId, not the generated key. A download without a taskId therefore
                // sends no progress events, and a cancelled task stops reporting.
                if (!requests.containsKey(taskId))
                    return
                val taskInfo = mutableMapOf<String, Any>(
                    "taskId" to taskId
                )
                // Example: 512 of 2048 bytes gives 100*512/2048 = 25. With an unknown length of
                // -1, 300 bytes gives -30000, which is clamped to 0, and the expected byte count
                // is reported as 0.
                val progress = 100 * bytesWritten / if (totalBytes != 0L) totalBytes else 1
                taskInfo["progress"] = if (progress < 0L) 0L else progress
                taskInfo["totalBytesWritten"] = bytesWritten
                taskInfo["totalBytesExpectedToWrite"] = if (totalBytes < 0L) 0L else totalBytes
                host.sendToServiceJSBridge("onTaskProgressUpdate", gSon.toJson(taskInfo), 0, null)
            }
        }).apply {
            connectTimeout(timeout, TimeUnit.MILLISECONDS)
            readTimeout(timeout, TimeUnit.MILLISECONDS)
            writeTimeout(timeout, TimeUnit.MILLISECONDS)
            addNetworkInterceptor(StethoInterceptor())
        }
        // 把自定义的参数拓展进来
        val clientBuilder = NetworkUtils.applyConfig(progressBuilder, config, NetWorkAPI.DownloadFile)
        clientBuilder.also {
            if (config.isIgnoreWebviewCertAuth) {
                it.ignoreCertAuth()
            }
            if (enableProfile) {
                // profileCollector is always set above when enableProfile is true. The separate
                // pool keeps this call from reusing connections held by the shared client's pool.
                it.eventListener(profileCollector!!)
                it.connectionPool(ConnectionPool(1, 5L, TimeUnit.MINUTES))
            }
        }

        val call = clientBuilder.build().newCall(request)
        // Two downloads without a taskId started in the same millisecond share a key, and the
        // later one replaces the earlier entry.
        val key = if (taskId.isNullOrEmpty()) System.currentTimeMillis().toString() else taskId
        requests[key] = call
        // Runs asynchronously; DownloadCallback is invoked on an OkHttp thread.
        call.enqueue(DownloadCallback(callback, event, key, taskId, filePath, dir, enableProfile, profileCollector))
    }

    /**
     * Header and cookie values are read on the calling thread, then sent to JS from the main
     * thread.
     */
    private fun notifyHeadersReceived(statusCode: Int, responseHeaders: ResponseHeaders, taskId: String) {
        val header = responseHeaders.header
        val cookies = responseHeaders.cookies
        HandlerUtils.mainHandler().post(object : Runnable {
            override fun run() {
                val params = JSONObject()
                    .put("statusCode", statusCode)
                    .put("taskId", taskId)
                    .put("header", header)
                    .put("cookies", cookies)
                    .toString()
                host.sendToServiceJSBridge("onTaskHeadersReceived", params, 0, null)
            }
        })
    }

    /**
     * The handler produces a temp file, which is copied into tempDir, overwriting any existing
     * file. When filePath is given, tempDir is actually the user directory. The target name comes
     * from filePath, or a generated tmp_ name.
     */
    private fun downloadWithHandler(
        handler: IAppletNetWorkRequestHandler,
        info: FinAppInfo,
        param: JSONObject,
        callback: ICallback,
        taskId: String,
        filePath: String?,
        tempDir: String?
    ) {
        handler.getDownloadFileResult(info, param, object : IAppletNetWorkRequestHandler.ResultDispatchCallback {
            override fun dispatchResult(
                delegateResult: DelegateResult,
                statusCode: Int,
                tempFilePath: String?,
                headers: Map<String, List<String>>?,
                errMsg: String?
            ) {
                // Any result other than SUCCESS passes on the handler's message, or an empty
                // string if it is null.
                if (delegateResult != DelegateResult.SUCCESS) {
                    callback.fail(errMsg ?: "")
                    return
                }
                if (tempFilePath.isNullOrEmpty()) {
                    callback.fail("downloadFile path is not empty")
                    return
                }
                try {
                    val tf = File(tempFilePath)
                    if (!tf.exists() || !tf.isFile) {
                        callback.fail("downloadFile is not exists")
                        return
                    }
                    val responseHeaders = HeadersParser.parse(headers ?: emptyMap())
                    // Posted before the copy, so JS receives the headers event before the success
                    // result.
                    notifyHeadersReceived(statusCode, responseHeaders, taskId)
                    val fileSuffix = tf.fileSuffix()
                    val fileRelativePath = generateFilePath(fileSuffix, filePath ?: "")
                    val targetFile = File(tempDir, fileRelativePath)
                    tf.copyTo(targetFile, true)
                    notifySuccess(buildFinfileUri(targetFile, filePath ?: ""),
                        statusCode,
                        filePath, null, responseHeaders, callback)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.fail(e.message ?: "")
                }
            }
        }, object : IAppletNetWorkRequestHandler.ProgressDispatchCallback {
            override fun dispatchProgress(progressInfo: Map<String, Any?>) {
                // Delegated progress is forwarded unchanged and without the 200 ms throttle used
                // on the OkHttp path.
                HandlerUtils.mainHandler().post(object : Runnable {
                    override fun run() {
                        host.sendToServiceJSBridge("onTaskProgressUpdate", gSon.toJson(progressInfo), 0, null)
                    }
                })
            }
        })
    }

    private fun notifySuccess(
        tempFilePath: String?,
        statusCode: Int,
        filePath: String?,
        profile: Map<String, Any?>?,
        responseHeaders: ResponseHeaders,
        callback: ICallback
    ) {
        // The result always reaches the callback on the main thread. SuccessTask turns a null path
        // into a failure.
        HandlerUtils.mainHandler().post(SuccessTask(tempFilePath, statusCode, responseHeaders, filePath, profile, callback))
    }

    private fun generateFilePath(suffix: String, filePath: String): String {
        val tmpFileName = "tmp_${MD5Utils.md5(UUID.randomUUID().toString())}$suffix"
        return if (filePath.isNotEmpty()) {
            filePath.substringAfter("finfile://usr/")
        } else {
            tmpFileName
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. Requiring the base plus a separator as prefix
     * rejects the base itself, so an empty relative path fails. It also rejects sibling
     * directories, such as /data/usr2 for a base of /data/usr. An IOException counts as outside.
     */
    private fun isInsideDir(dir: String, relativePath: String): Boolean {
        return try {
            val base = File(dir).canonicalFile
            val target = File(base, relativePath).canonicalFile
            target.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    private fun buildFinfileUri(file: File?, filePath: String): String? {
        if (file == null || !file.exists())
            return null
        val text = StringBuilder()
            .append("finfile")
            .append("://")
            .append(file.name)
            .toString()
        return if (filePath.isNotEmpty()) filePath else text
    }

    private fun findDelegatedHandler(event: String, config: FinAppConfig): IAppletNetWorkRequestHandler? {
        // Delegation applies only to the "downloadFile" event, and only when the configured
        // handler reports DownloadFile as delegated. Otherwise this returns null and the built-in
        // OkHttp path runs.
        val handler = NetWorkHandlerFactory.getHandler(config.netWorkRequestHandlerClass)

        if (event == "downloadFile") {
            handler?.let {
                if (it.isAPIDelegated(IAppletNetWorkRequestHandler.DelegateNetWorkAPI.DownloadFile)) {
                    return it
                }
            }
        }

        return null
    }

    /**
     * An unknown taskId is a no-op. Removing the entry also stops any further progress events for
     * the task.
     */
    fun cancelTask(taskId: String) {
        requests[taskId]?.cancel()
        requests.remove(taskId)
    }

    fun cancelAll() {
        requests.values.forEach {
            it.cancel()
        }
        requests.clear()
    }

    /**
     * Handles one OkHttp call. The task's entry is removed from requests on both success and
     * failure.
     */
    inner class DownloadCallback(
        private val callback: ICallback,
        private val event: String,
        private val key: String,
        private val taskId: String,
        private val filePath: String?,
        private val dir: String?,
        private val enableProfile: Boolean,
        private val profileCollector: ProfileCollector?
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // The failure is reported from the main thread.
            HandlerUtils.mainHandler().post(FailureTask(e, call))
            requests.remove(key)
        }

        override fun onResponse(call: Call, response: Response) {
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            var file: File? = null

            val statusCode = response.code
            // Headers are sent before the body is read, whatever the status code. Every status
            // then goes on to write the file.
            val responseHeaders = HeadersParser.parse(HeadersParser.toMap(response.headers))
            notifyHeadersReceived(statusCode, responseHeaders, taskId)

            try {
                val fileSuffix = NetworkUtils.getFileSuffix(response)
                val fileRelativePath = generateFilePath(fileSuffix, filePath ?: "")
                val localFile = File(dir, fileRelativePath)
                // Creates the nested directories that a filePath such as "docs/a.pdf" needs.
                localFile.parentFile?.mkdirs()
                file = localFile

                inputStream = response.body!!.byteStream()
                outputStream = FileOutputStream(localFile)
                val buffer = ByteArray(4096)
                var byteCount: Int
                // Copies 4096 bytes at a time until read returns -1 at end of stream.
                while (inputStream.read(buffer).also { byteCount = it } >= 0) {
                    outputStream.write(buffer, 0, byteCount)
                }

                outputStream.flush()
            } catch (e: IOException) {
                // A null file makes buildFinfileUri return null, so SuccessTask reports failure
                // instead of a path.
                file = null
            } finally {
                CloseUtils.closeQuietly(inputStream, outputStream)
            }

            // Timing data is collected only after the body has been fully written.
            val profile = if (enableProfile && profileCollector != null) {
                profileCollector.collect(host.activity)
            } else {
                null
            }

            notifySuccess(buildFinfileUri(file, filePath ?: ""),
                statusCode,
                filePath,
                profile, responseHeaders, callback)
            requests.remove(key)
        }

        inner class FailureTask(private val exception: IOException, private val call: Call) : Runnable {
            override fun run() {
                // Order matters: UnknownHostException is tested before cancellation. A cancelled
                // call that failed with that exception therefore reports unknown host rather than
                // "abort".
                when {
                    exception is UnknownHostException -> {
                        callback.unknownHost("downloadFile:fail download fail:")
                    }
                    call.isCanceled() -> {
                        callback.fail("abort")
                    }
                    exception is SocketTimeoutException -> {
                        callback.fail("fail:time out")
                    }
                    exception is SSLPeerUnverifiedException -> {
                        callback.onFail(apiFail(event, exception))
                    }
                    else -> {
                        callback.fail(exception.message ?: "")
                    }
                }
                FLog.e("DownloadModuleHandler", "download onFailure : " + exception.localizedMessage)
            }
        }
    }

    /**
     * Runs on the main thread. The result carries either tempFilePath or filePath, never both, and
     * includes profile only when it was collected.
     */
    class SuccessTask(
        private val tempFilePath: String?,
        private val statusCode: Int,
        private val responseHeaders: ResponseHeaders,
        private val filePath: String?,
        private val profile: Map<String, Any?>?,
        private val callback: ICallback
    ) : Runnable {
        override fun run() {
            if (tempFilePath.isNullOrBlank()) {
                callback.onFail()
            } else {
                val result = JSONObject()
                try {
                    result.put("statusCode", statusCode)
                    result.put("header", responseHeaders.header)
                    result.put("cookies", responseHeaders.cookies)
                    if (filePath.isNullOrEmpty()) {
                        result.put("tempFilePath", tempFilePath)
                    } else {
                        result.put("filePath", filePath)
                    }
                    if (profile != null) {
                        result.put("profile", JSONObject(profile))
                    }
                    callback.onSuccess(result)
                } catch (e: JSONException) {
                    FLog.e("DownloadModuleHandler", "downloadFile assemble result exception!")
                    callback.onFail()
                }
            }
        }
    }
}
