/*
 * Runs the HTTP requests a mini-program makes, either by handing them to a host-supplied delegate
 * or by sending them through an OkHttp client, and reports the outcome through ICallback and the
 * service JS bridge. request() first decodes an optional base64 body and checks the URL's domain.
 * It then merges headers, builds the OkHttp Request and derives a per-call client from the
 * timeout, socket factory, cookie, chunked and profiling options. The Call is stored in requests
 * so abort and abortAll can cancel it. Both the delegate path and RequestCallback end in
 * dispatchResponse, which builds the result JSON and posts the headers event and the final
 * callback to the main thread.
 */
package com.syvonix.lib.applet.api.download

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.api.illegalDomain
import com.syvonix.lib.applet.api.unknownHost
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.stetho.StethoInterceptor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.ext.WebViewCertExt
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.api.DelegateResult
import com.syvonix.lib.applet.sdk.api.IAppletNetWorkRequestHandler
import com.syvonix.lib.applet.sdk.api.NetWorkAPI
import com.syvonix.lib.applet.utils.AppInfoUtil
import com.syvonix.lib.applet.utils.ChunkListener
import com.syvonix.lib.applet.utils.HttpConfigUtil
import com.syvonix.lib.applet.utils.OkHttpUtil
import com.syvonix.lib.applet.utils.enableChunked
import com.syvonix.lib.applet.utils.hasKey
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Host supplies the app config, app info, context (client, domain checker), the activity for
 * profiling and the JS bridge that chunk and header events go through.
 */
internal class RequestModuleHandler(private val host: Host) {
    /**
     * Built once, on first use, from the host context's client, with 60 s connect, read and write
     * timeouts, a Stetho network interceptor and HttpConfigUtil settings for the Request API;
     * WebViewCertExt is applied only when isIgnoreWebviewCertAuth is set.
     */
    private val okHttpClient by lazy {
        val appConfig = host.finAppConfig
        host.finContext
            .okHttpUtil.client().newBuilder()
            .connectTimeout(DOWNLOAD_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(DOWNLOAD_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(DOWNLOAD_TIMEOUT, TimeUnit.MILLISECONDS)
            .addNetworkInterceptor(StethoInterceptor())
            .let { HttpConfigUtil.configure(it, appConfig, NetWorkAPI.Request) }
            .apply {
                if (appConfig.isIgnoreWebviewCertAuth) {
                    WebViewCertExt.ignoreCertAuth(this)
                }
            }.build()
    }
    /**
     * OkHttp's enqueue delivers Callback on a background thread, so every ICallback result and the
     * headers event are posted through this main-looper handler.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Calls in flight, keyed by taskId or, when taskId is empty, by the start time in
     * milliseconds; a second request under the same key replaces the first entry, so abort then
     * reaches only the later call.
     */
    private val requests = ConcurrentHashMap<String, Call>()

    /**
     * Any exception while building the request is printed and reported as onFail; with a
     * socketFactory the call runs synchronously on the caller's thread instead of being enqueued.
     */
    fun request(event: String, param: JSONObject, callback: ICallback, socketFactory: SocketFactory? = null) {
        try {
            val appConfig = host.finAppConfig
            val appInfo = host.finAppInfo
            // When decoding yields bytes, they replace the string "data" as the request body.
            val nativeBuffer = param.optJSONArray("__nativeBuffers__")?.decodeNativeBuffers()
            // A delegated request skips the domain check and header merging; binary data is handed
            // over as a UTF-8 string under "arrayBufferData".
            findDelegateHandler(event, appConfig)?.let {
                nativeBuffer?.apply {
                    param.put("arrayBufferData", String(this, Charsets.UTF_8))
                }
                delegateRequest(it, appInfo, param, callback)
                return
            }
            val url = param.optString("url")
            val domainChecker = host.finContext.domainChecker
            // Without a domain checker the request fails outright instead of going out unchecked.
            if (domainChecker == null) {
                callback.onFail()
                return
            }
            val checkResult = domainChecker.checkRequestUrl(url)
            if (!checkResult.isValid()) {
                illegalDomain(callback, event, checkResult)
                return
            }
            val header = param.optJSONObject("header")
            val data = param.optString("data")
            val responseType = param.optString("responseType")
            // Later puts overwrite earlier keys, so the order is default User-Agent, then app
            // config headers, then the request's own header; for example {"User-Agent":"x"} in the
            // request replaces the default.
            val headers: MutableMap<String, String> = mutableMapOf(
                "User-Agent" to userAgent()
            )
            appConfig.header?.also(headers::putAll)
            val headerMap = OkHttpUtil.jsonToMap(header)
            headers.putAll(headerMap)
            // The referer derived from the app info is added only when no merged header already
            // supplies one and it is non-empty.
            val referer = AppInfoUtil.referer(appInfo)
            if (!headers.hasKey("Referer") && referer.isNotEmpty()) {
                headers["Referer"] = referer
            }
            val headerBuilder = headers.toHeaders()
            val builder = Request.Builder()
                .headers(headerBuilder)
            var method = param.optString("method")
            val taskId = param.optString("taskId")
            // A missing or zero timeout keeps the 60 s client (see clientWithTimeout).
            val timeout = param.optLong("timeout")
            val enableChunked = param.optBoolean("enableChunked")
            // Profiling is on unless the request explicitly sets enableProfile to false.
            val enableProfile = param.optBoolean("enableProfile", true)
            val profileCollector = if (enableProfile) ProfileCollector() else null
            // An empty method means GET; only the exact string "GET" takes the bodyless branch.
            if (method.isEmpty()) {
                method = "GET"
            }
            when (method) {
                "GET" -> builder.url(url).get()
                else -> {
                    // Only the lowercase "content-type" key is read; if the header object lacks
                    // it, application/json is assumed, and if there is no header object the body
                    // has no media type. For example, "text/plain; charset=ISO-8859-1" makes data
                    // encode as Latin-1, and otherwise UTF-8 is used.
                    val contentTypeText = header?.optString("content-type", "application/json")
                    var contentType: MediaType? = null
                    var charset: Charset? = null
                    if (!contentTypeText.isNullOrEmpty()) {
                        contentType = contentTypeText.toMediaTypeOrNull()
                        charset = contentType?.charset()
                    }
                    val body = if (nativeBuffer == null) {
                        RequestBody.create(contentType, data.toByteArray(charset ?: Charsets.UTF_8))
                    } else {
                        // Binary bodies are sent with no media type.
                        RequestBody.create(null, nativeBuffer)
                    }
                    val req = builder.url(url)
                    // HEAD is matched case-insensitively and sent without the body built above.
                    if (method.equals("head", true)) {
                        req.head()
                    } else {
                        req.method(method, body)
                    }
                }
            }

            // Created lazily by the first option that needs it, so a request with no socket
            // factory, cookie, chunking or profiling uses the client from clientWithTimeout as is.
            var reqBuilder: OkHttpClient.Builder? = null

            val request = builder.build()
            var client = clientWithTimeout(timeout)

            if (socketFactory != null) {
                reqBuilder = client.newBuilder()
                reqBuilder!!.socketFactory(socketFactory)
            }

            val sendCookie = headerBuilder.get("Cookie")
            if (!sendCookie.isNullOrEmpty()) {
                if (reqBuilder == null) {
                    reqBuilder = client.newBuilder()
                }
                // Network interceptors run after OkHttp's bridge step, which writes cookie-jar
                // cookies into the Cookie header, so this restores the caller's Cookie value on
                // the wire.
                reqBuilder!!.addNetworkInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        return chain.proceed(
                            chain.request().newBuilder()
                                .header("Cookie", headerBuilder.get("Cookie")!!)
                                .build()
                        )
                    }
                })
            }
            if (enableChunked) {
                if (reqBuilder == null) {
                    reqBuilder = client.newBuilder()
                }
                // Each chunk goes straight to JS under taskId; dispatchResponse then returns empty
                // data for this request.
                reqBuilder!!.enableChunked(listener = object : ChunkListener {
                    override fun onChunk(chunk: ByteArray, start: Long, isLast: Boolean) {
                        sendChunk(taskId, chunk, isLast)
                    }
                })
            }
            if (enableProfile) {
                if (reqBuilder == null) {
                    reqBuilder = client.newBuilder()
                }
                // profileCollector is non-null whenever enableProfile is true. The fresh
                // one-connection pool (5-minute keep-alive) starts empty, so this call opens its
                // own connection and the collector's events include connection setup.
                reqBuilder!!
                    .eventListener(profileCollector!!)
                    .connectionPool(
                        ConnectionPool(
                            1,
                            5,
                            TimeUnit.MINUTES
                        )
                    )
            }
            client = reqBuilder?.build() ?: client

            val call = client.newCall(request)
            // A request without taskId is stored under a timestamp, which abort(taskId) cannot
            // match.
            val key = if (taskId.isNotEmpty()) taskId else System.currentTimeMillis().toString()
            this.requests[key] = call
            val responseCallback = RequestCallback(
                callback,
                event,
                key,
                enableProfile,
                profileCollector,
                responseType,
                taskId,
                enableChunked
            )
            // Both branches feed the same RequestCallback; the synchronous branch blocks until the
            // response or IOException arrives.
            if (socketFactory == null) {
                call.enqueue(responseCallback)
            } else {
                try {
                    val rsp = call.execute()
                    responseCallback.onResponse(call, rsp)
                } catch (t: IOException) {
                    responseCallback.onFailure(call, t)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFail()
        }
    }

    /**
     * Returns null for an empty array, a non-object first element, a key other than "data" or
     * blank base64; for example [{"key":"data","base64":"AQI="}] decodes to the bytes 1, 2.
     */
    private fun JSONArray.decodeNativeBuffers(): ByteArray? {
        if (this.length() <= 0) return null
        val obj = this.optJSONObject(0) ?: return null
        val key = obj.optString("key")
        val base64Data = obj.optString("base64")
        if (key == "data" && base64Data.isNotBlank()) {
            return Base64.decode(base64Data, Base64.NO_WRAP)
        }
        return null
    }

    /**
     * The factory is asked on every call; a delegate is used only for the "request" event and only
     * when it reports the Request API as delegated.
     */
    fun findDelegateHandler(event: String, finAppConfig: FinAppConfig): IAppletNetWorkRequestHandler? {
        val hostDelegate = NetWorkHandlerFactory.create(finAppConfig.netWorkRequestHandlerClass)
        if (event == "request" && hostDelegate != null &&
            hostDelegate.isAPIDelegated(IAppletNetWorkRequestHandler.DelegateNetWorkAPI.Request)
        ) {
            return hostDelegate
        }
        return null
    }

    /**
     * A non-success result fails with the delegate's error text, or an empty one. On success the
     * string result is encoded as UTF-8 and passes through dispatchResponse without a profile, so
     * the size limit and responseType rules apply here too.
     */
    private fun delegateRequest(
        hostDelegate: IAppletNetWorkRequestHandler,
        appInfo: FinAppInfo,
        params: JSONObject,
        callback: ICallback
    ) {
        val responseType = params.optString("responseType")
        val taskId = params.optString("taskId")
        val enableChunked = params.optBoolean("enableChunked")
        hostDelegate.getRequestResult(appInfo, params, object : IAppletNetWorkRequestHandler.ResultDispatchCallback {
            override fun dispatchResult(
                delegateResult: DelegateResult,
                statusCode: Int,
                result: String?,
                headers: Map<String, List<String>>?,
                error: String?
            ) {
                if (delegateResult != DelegateResult.SUCCESS) {
                    callback.fail(error ?: "")
                    return
                }
                dispatchResponse(
                    statusCode,
                    result?.toByteArray(Charsets.UTF_8),
                    headers ?: emptyMap(),
                    responseType,
                    null,
                    taskId,
                    enableChunked,
                    callback
                )
            }

        }, object : IAppletNetWorkRequestHandler.ChunkedDispatchCallback {
            override fun dispatchChunked(chunk: ByteArray, isLast: Boolean) {
                sendChunk(taskId, chunk, isLast)
            }

        })
    }

    /**
     * Data is sent as contentToString text, a bracketed list of signed byte values such as "[1,
     * -2]". The last chunk message carries only isLastChunk, without data, even when a chunk is
     * passed.
     */
    private fun sendChunk(taskId: String, chunk: ByteArray?, isLastChunk: Boolean) {
        val json = JSONObject()
            .put("taskId", taskId)

        if (chunk != null && !isLastChunk) {
            json.put("data", chunk.contentToString())
        }

        if (isLastChunk) {
            json.put("isLastChunk", true)
        }

        host.sendToServiceJSBridge("onTaskChunkReceived", json.toString(), 0, null)
    }

    /**
     * Runs on the OkHttp or delegate thread. The size-limit failure calls callback.fail directly
     * on that thread, while the other outcomes are posted to the main handler.
     */
    private fun dispatchResponse(
        statusCode: Int,
        resultBytes: ByteArray?,
        respHeaders: Map<String, List<String>>,
        responseType: String,
        profile: Map<String, Any?>?,
        taskId: String,
        enableChunked: Boolean,
        callback: ICallback
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("statusCode", statusCode)
            val result = resultBytes?.run {
                // 1048576 bytes make one MB; for example 7,340,032 bytes give 7.0, which fails
                // unless enableChunked is set. The return exits dispatchResponse because run is
                // inline.
                val mb = size / 1048576.0
                if (mb > 6 && !enableChunked) {
                    FLog.d(TAG, "request data size : $mb mb")
                    callback.fail("The data is too large, please enable chunked download. set enableChunked = true and receive data on 'onChunkReceived' callback")
                    return
                }
                // With chunking, the bytes already went out through sendChunk, so data is empty.
                // "arraybuffer" uses the same bracketed byte-list text as chunks, and any other
                // type is decoded as UTF-8.
                if (enableChunked) {
                    ""
                } else {
                    when (responseType) {
                        "text" -> String(resultBytes, Charsets.UTF_8)
                        "arraybuffer" -> resultBytes.contentToString()
                        else -> String(resultBytes, Charsets.UTF_8)
                    }
                }
            } ?: ""
            FLog.d(TAG, "request data length : ${result.length}")
            jsonObject.put("data", result)
            profile?.also {
                jsonObject.put("profile", JSONObject(it))
            }
            val parser = HeadersParser.parse(respHeaders)
            val headers = parser.headers()
            val cookies = parser.cookies()
            // Posted before ResponseSuccessTask on the same handler, and Handler runs posts in
            // order, so JS receives onTaskHeadersReceived before the success callback.
            handler.post {
                val headersReceivedWxParams = JSONObject()
                    .put("statusCode", statusCode)
                    .put("taskId", taskId)
                    .put("header", headers)
                    .put("cookies", cookies)
                    .toString()
                host.sendToServiceJSBridge("onTaskHeadersReceived", headersReceivedWxParams, 0, null)
            }
            jsonObject.put("cookies", cookies)
            jsonObject.put("header", headers)

            handler.post(ResponseSuccessTask(callback, jsonObject))
        } catch (e: JSONException) {
            // Only JSONException is handled here; other exceptions propagate to the caller, which
            // RequestCallback.onResponse catches.
            handler.post(ResponseFailureTask(e, callback))
        }
    }

    /**
     * For example, a timeout of 30000 gives a derived client with 30 s timeouts, while 0, a
     * negative value or 60000 returns the shared client itself.
     */
    private fun clientWithTimeout(timeout: Long): OkHttpClient {
        var client = okHttpClient
        if (timeout > 0 && timeout != DOWNLOAD_TIMEOUT) {
            client = client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build()
        }
        return client
    }

    /**
     * Cancelling makes OkHttp report onFailure with the call canceled, which FailureTask reports
     * as "abort"; an unknown taskId only does a harmless remove.
     */
    fun abort(taskId: String) {
        val call = requests[taskId]
        if (call != null) {
            call.cancel()
        }
        requests.remove(taskId)
    }

    fun abortAll() {
        // Each cancelled call still goes through RequestCallback.onFailure, whose remove finds
        // nothing after clear.
        for (call in requests.values) {
            call.cancel()
        }
        requests.clear()
    }

    companion object {
        private const val TAG = "RequestModuleHandler"
        private const val DOWNLOAD_TIMEOUT = 60000L

        /**
         * Device release, brand and model are filled in; the WebKit, Mobile and Chrome tokens are
         * fixed.
         */
        fun userAgent(): String {
            return "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.BRAND} ${Build.MODEL})" +
                    " AppleWebKit/537.36 (KHTML, like Gecko) Mobile/15A372" +
                    " Chrome/67.0.3396.99 Safari/537.36"
        }
    }

    private class ResponseSuccessTask(private val callback: ICallback, private val obj: JSONObject) : Runnable {
        override fun run() {
            callback.onSuccess(obj)
            FLog.d(TAG, "request onResponse : $obj")
        }

    }

    private class ResponseFailureTask(private val e: JSONException, private val callback: ICallback) : Runnable {
        override fun run() {
            FLog.e(TAG, "request onResponse : $e")
            callback.onFail()
        }

    }

    /**
     * Holds one request's options so the OkHttp response can be turned into the mini-program
     * result, and removes the call from requests once it is handled.
     */
    private inner class RequestCallback(
        private val callback: ICallback,
        private val event: String,
        private val key: String,
        private val enableProfile: Boolean,
        private val profileCollector: ProfileCollector?,
        private val responseType: String,
        private val taskId: String,
        private val enableChunked: Boolean
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            handler.post(FailureTask(e, call))
            requests.remove(key)
        }

        /**
         * The whole body is read into memory before dispatchResponse applies the size limit, and
         * the profile is collected only after the body is read. Any exception, including a failed
         * read, is reported on the main thread through ExceptionTask.
         */
        override fun onResponse(call: Call, response: Response) {
            FLog.d(TAG, "onResponse start")
            try {
                val statusCode = response.code
                val resultBytes = response.body?.bytes()
                val respHeaders = HeadersParser.toMap(response.headers)
                val profile = if (enableProfile) {
                    profileCollector?.collect(host.activity)
                } else {
                    null
                }
                dispatchResponse(statusCode, resultBytes, respHeaders, responseType, profile, taskId, enableChunked, callback)
            } catch (e: Exception) {
                FLog.e(TAG, "onResponse : ${e.localizedMessage}")
                handler.post(ExceptionTask(e))
            }
            requests.remove(key)
        }

        private inner class ExceptionTask(private val e: Exception) : Runnable {
            override fun run() {
                callback.fail(e.localizedMessage ?: "")
            }

        }

        private inner class FailureTask(private val e: IOException, private val call: Call) : Runnable {
            override fun run() {
                // The order of checks matters: an unknown host wins over cancellation, and a
                // canceled call that also timed out reports "abort" rather than "time out". Peer
                // verification errors go through event.apiFail.
                when {
                    e is UnknownHostException -> callback.unknownHost("request:fail")
                    // the call was canceled through abort()
                    call.isCanceled() -> callback.fail("abort")
                    e is SocketTimeoutException -> callback.fail("time out")
                    e is SSLPeerUnverifiedException -> {
                        callback.onFail(event.apiFail(e))
                    }
                    else -> callback.fail(e.localizedMessage ?: "")
                }
                FLog.e(TAG, "request onFailure : ${e.localizedMessage}")
            }

        }
    }

}
