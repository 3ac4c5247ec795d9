/*
 * Implements navigation between applets: opening another applet by appId and path, opening one
 * from prebuilt info or a QR code, returning to the applet that opened this one, and closing the
 * current one. Each public method first checks its input and rejects bad input through
 * callback.fail. It then does the real work inside a block passed to host.iCall, where a
 * RemoteException becomes a "fail to navigate" failure. IPC outcomes come back through
 * IpcCallback.Stub objects and are reposted with runOnUiThread before they reach the caller's
 * callback. All methods read identity and caller data from the shared Host.
 */
package com.syvonix.lib.applet.api.misc

import android.app.Activity
import android.content.Intent
import android.os.RemoteException
import android.text.TextUtils

import com.syvonix.lib.applet.api.cancelAsFail
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.ipc.IpcCallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.ext.isNullOrNull
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.mainHandler
import com.syvonix.lib.applet.utils.runOnUiThread
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import org.json.JSONObject

/**
 * Holds no state besides the Host and a lazily built Gson, so one instance can serve every
 * navigation call for that host.
 */
internal class AppletNavigateModuleHandler(private val host: Host) {
    companion object {
        private const val TAG = "AppletNavigateModuleHandler"
    }

    /**
     * Parses extraData into a Gson tree and serializes the StartParams that are sent across IPC.
     */
    private val gSon by lazy { Gson() }

    /**
     * Builds StartParams from the requested path and extraData, then asks for the target applet to
     * be opened. The route depends on whether an API server is configured.
     */
    fun navigateToMiniProgram(param: JSONObject, callback: ICallback) {
        val event = "navigateToMiniProgram"
        FLog.d(TAG, String.format("invoke event:%s, param:%s", event, param))
        if (param.isNullOrNull()) {
            callback.fail("param is null")
            return
        }
        // must have
        val appId = param.optString("appId")
        if (appId.isEmpty()) {
            callback.fail("invalid appId")
            return
        }
        // Asking to open the applet that is already running is rejected before any IPC call.
        if (appId == host.appId) {
            callback.fail("can not navigate to  myself")
            return
        }
        // optional
        var path = param.optString("path")
        // optString yields the text "null" when the key holds JSON null, so that value is treated
        // as no path.
        if (path == "null") {
            path = ""
        }
        val pathMap = HashMap<String, String>()
        // Splits at the first question mark. "pages/index?id=3" gives path "pages/index" and query
        // "id=3". Plain "pages/index" stays whole and leaves query unset, so StartParams receives
        // null for it.
        pathMap["path"] = path.substringBefore("?", path)
        val query = path.substringAfter("?", "")
        if (query.isNotEmpty()) {
            pathMap["query"] = query
        }

        // The launched applet receives the launching appId plus any extraData. extraData is
        // reparsed from its JSON text into a Gson element, so it nests as a structure rather than
        // as a string.
        val defaultOpenDataJson = JsonObject()
        defaultOpenDataJson.add("appId", JsonPrimitive(host.appId))
        val extraData = param.opt("extraData")
        if (extraData != null) {
            defaultOpenDataJson.add("extraData", gSon.fromJson(extraData.toString(), JsonElement::class.java))
        }
        val params = FinAppInfo.StartParams(
            pathMap["path"],
            pathMap["query"],
            null,
            defaultOpenDataJson
        )

        host.iCall("navigateToApp") {
            try {
                val finAppInfo = host.finAppInfo
                val apiHost = finAppInfo.finStoreConfig.apiServer
                // With no apiServer configured, the plain navigateToApp route is used. Otherwise
                // the server address and this applet's own appId go to navigateToAppFromApiServer.
                if (TextUtils.isEmpty(apiHost)) {
                    navigateToApp(
                        finAppInfo.requestType,
                        appId,
                        gSon.toJson(params),
                        finAppInfo.extraData,
                        host.callerInfo(),
                        host.callerExtras(),
                        object : IpcCallback.Stub() {
                            override fun onFailure(errorCode: Int, message: String?) {
                                // Stub callbacks run on a binder thread, so each outcome is posted
                                // to the UI thread before it reaches the caller's callback.
                                runOnUiThread {
                                    callback.fail(message ?: "")
                                }
                            }

                            override fun onSuccess(result: String?) {
                                runOnUiThread {
                                    // A null or non-JSON result makes JSONObject throw. In that
                                    // case success is still reported, with a null object.
                                    val object2 = try {
                                        JSONObject(result ?: "")
                                    } catch (e: Exception) {
                                        null
                                    }
                                    callback.onSuccess(object2)
                                }
                            }

                            override fun onCancel() {

                            }
                        })
                } else {
                    navigateToAppFromApiServer(
                        finAppInfo.requestType,
                        apiHost,
                        appId,
                        gSon.toJson(params),
                        host.appId,
                        finAppInfo.extraData,
                        host.callerInfo(),
                        host.callerExtras(),
                        object : IpcCallback.Stub() {
                            override fun onFailure(errorCode: Int, message: String?) {
                                runOnUiThread {
                                    callback.fail(message ?: "")
                                }
                            }

                            override fun onSuccess(result: String?) {
                                runOnUiThread {
                                    val object2 = try {
                                        JSONObject(result ?: "")
                                    } catch (e: Exception) {
                                        null
                                    }
                                    callback.onSuccess(object2)
                                }
                            }

                            override fun onCancel() {

                            }
                        })
                }
            } catch (e: RemoteException) {
                // Only a RemoteException raised while the request is sent counts as a failure
                // here. Later outcomes arrive through the Stub callbacks.
                e.printStackTrace()
                callback.fail("fail to navigate")
            }
        }
    }

    /**
     * Sends extraData back to the applet that opened this one, or "{}" when the key is absent.
     */
    fun navigateBackMiniProgram(param: JSONObject, callback: ICallback) {
        val event = "navigateBackMiniProgram"
        FLog.d(TAG, String.format("invoke event:%s, param:%s", event, param))
        val fromAppId = host.finAppInfo.fromAppId
        // fromAppId is set only when another applet opened this one. Without it there is nowhere
        // to go back to.
        if (fromAppId.isNullOrBlank()) {
            FLog.d(TAG, "navigateBackMiniProgram fromAppId is $fromAppId")
            callback.fail("not MiniProgram can navigate back")
            return
        }

        val extraData = param.opt("extraData")
        host.iCall("navigateBackApp") {
            try {
                navigateBackApp(
                    host.appId,
                    extraData?.toString() ?: "{}",
                    fromAppId
                )
                // After the call succeeds, the back link is cleared, success is reported, and only
                // then is the host finished. If navigateBackApp throws, none of these steps run
                // and the host stays open.
                host.finAppInfo.fromAppId = null
                callback.onSuccess(null)
                host.finish()
            } catch (e: RemoteException) {
                e.printStackTrace()
                callback.fail("fail to navigate")
            }
        }
    }

    /**
     * Opens an applet from an info string supplied by the caller instead of building StartParams.
     * Success is reported as soon as the IPC call returns.
     */
    fun goToMiniProgram(param: JSONObject, callback: ICallback) {
        val event = "navigateToMiniProgram"
        FLog.d(TAG, String.format("invoke event:%s, param:%s", event, param))
        if (param.isNullOrNull()) {
            callback.fail("param is null")
            return
        }
        // must have
        val appId = param.optString("appId")
        if (appId.isEmpty()) {
            callback.fail("invalid appId")
            return
        }
        if (appId == host.appId) {
            callback.fail("can not navigate to  myself")
            return
        }
        val info = param.optString("info")
        if (TextUtils.isEmpty(info)) {
            callback.fail("info is null")
            return
        }

        host.iCall("navigateToApp") {
            try {
                navigateToAppWithInfo(appId, info, host.callerInfo(), host.callerExtras())
                callback.onSuccess(null)
            } catch (e: RemoteException) {
                e.printStackTrace()
                callback.fail("fail to navigate")
            }
        }
    }

    /**
     * Success is reported right after the IPC call returns. The callback may be null, in which
     * case no result is delivered at all.
     */
    fun navigateToAppletFromQrCode(qrCode: String, callback: ICallback?) {
        FLog.i(TAG, "invoke navigateToAppletFromQrCode, qrCode: $qrCode")
        host.iCall("navigateToAppByQrCode") {
            try {
                navigateToAppByQrCode(qrCode, host.callerInfo(), host.callerExtras())
                callback?.onSuccess(null)
            } catch (e: RemoteException) {
                e.printStackTrace()
                callback?.fail("fail to navigate")
            }
        }
    }

    /**
     * Finishes the host at once and reports success immediately. The request to end the running
     * applet is posted 500 ms later on the main handler, and a RemoteException there is only
     * printed, never reported.
     */
    fun exitMiniProgram(callback: ICallback) {
        FLog.e(TAG, "invoke mini-close")
        host.finish()
        mainHandler().postDelayed({
            host.iCall("finishRunningApplet") {
                try {
                    finishRunningApplet(host.appId)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        }, 500)
        callback.onSuccess(null)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?, callback: ICallback) {
        // Any result other than RESULT_OK, such as a cancelled screen, is reported as a
        // cancel-style failure. RESULT_OK delivers nothing from here.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // do nothing
            }
            else -> {
                callback.cancelAsFail()
            }
        }
    }
}
