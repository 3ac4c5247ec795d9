/*
 * Exposes device, window, app and setting queries as named events and forwards each one to a
 * SystemInfoHandler that is created only when the first such event runs. The synchronous invoke
 * returns the handler's JSON as a string after adding an "errMsg" of the form "<name>:ok". It
 * yields null for events it does not route and when the handler throws. The callback invoke
 * delivers results through ICallback and also launches two Android settings screens. Of the ten
 * names in apis(), only getRendererUserAgent is routed by both invoke overloads, and each of the
 * others is matched by just one.
 */
package com.syvonix.lib.applet.api.deviceapi

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.api.cancelAsFail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import org.json.JSONObject

class SystemInfoApi(
    host: Host
) : SyncApi(host.activity) {

    /**
     * The handler is built on first access of systemInfoHandler, so constructing this API does not
     * touch the host, and every later call reuses the same handler instance.
     */
    private val systemInfoLazy = lazy {
        SystemInfoHandler(host)
    }
    private val systemInfoHandler: SystemInfoHandler
            by systemInfoLazy

    /**
     * getSystemInfo, openAppAuthorizeSetting and openSystemBluetoothSetting are answered only by
     * the callback overload. getSystemInfoSync and five other names are answered only by the
     * synchronous one.
     */
    override fun apis(): Array<String> {
        return arrayOf(Event.GET_SYSTEM_INFO,
                Event.GET_SYSTEM_INFO_SYNC,
                Event.GET_SYSTEM_SETTING,
                Event.GET_DEVICE_INFO,
                Event.GET_APP_BASE_INFO,
                Event.GET_RENDERER_USER_AGENT,
                Event.GET_WINDOW_INFO,
                Event.OPEN_APP_AUTHORIZE_SETTING,
                Event.OPEN_SYSTEM_BLUETOOTH_SETTING,
                Event.GET_APP_AUTHORIZE_SETTING)
    }

    /**
     * Each branch returns a JSON string or null, and names outside these seven, including
     * getSystemInfo, give null.
     */
    override fun invoke(event: String, param: JSONObject): String? {
        return when (event) {
            Event.GET_SYSTEM_INFO_SYNC -> getSystemInfo()
            Event.GET_APP_BASE_INFO -> getAppBaseInfo()
            Event.GET_RENDERER_USER_AGENT -> getRendererUserAgent()
            Event.GET_SYSTEM_SETTING -> getSystemSetting()
            Event.GET_DEVICE_INFO -> getDeviceInfo()
            Event.GET_WINDOW_INFO -> getWindowInfo()
            Event.GET_APP_AUTHORIZE_SETTING -> getAppAuthorizeSetting()
            else -> null
        }
    }

    /**
     * An event not listed here returns without calling the callback at all, so the caller gets
     * neither success nor failure.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            Event.GET_RENDERER_USER_AGENT -> replyRendererUserAgent(callback)
            Event.GET_SYSTEM_INFO -> replySystemInfo(callback)
            Event.OPEN_APP_AUTHORIZE_SETTING -> openAuthorizeSettingPage(callback)
            Event.OPEN_SYSTEM_BLUETOOTH_SETTING -> openBluetoothSettings(callback)
        }
    }

    /**
     * A null user agent from the handler is reported through onFail; otherwise the raw handler
     * result goes to onSuccess without an errMsg field.
     */
    private fun replyRendererUserAgent(callback: ICallback) {
        val result = systemInfoHandler.getRendererUserAgent() ?: kotlin.run {
            callback.onFail()
            return
        }

        callback.onSuccess(result)
    }

    /**
     * Unlike replyRendererUserAgent, a null result here goes through cancelAsFail instead of
     * onFail.
     */
    private fun replySystemInfo(callback: ICallback) {
        val result = systemInfoHandler.getSystemInfo() ?: kotlin.run {
            cancelAsFail(callback)
            return
        }

        callback.onSuccess(result)
    }

    /**
     * The getters below share one pattern: fetch a JSONObject from the handler, tag it with errMsg
     * "<name>:ok" and serialize it. Any Throwable is printed and turned into null.
     */
    private fun getAppBaseInfo(): String? {
        return try {
            val result = systemInfoHandler.getAppBaseInfo()
            result?.put("errMsg", "getAppBaseInfo:ok")
            result.toString()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    private fun getDeviceInfo(): String? {
        return try {
            val result = systemInfoHandler.getDeviceInfo()
            result?.put("errMsg", "getDeviceInfo:ok")
            result.toString()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    private fun getRendererUserAgent(): String? {
        return try {
            val result = systemInfoHandler.getRendererUserAgent()
            result?.put("errMsg", "getRendererUserAgent:ok")
            result.toString()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The errMsg here is "getSystemInfoSync:ok", matching the sync event name. Only Exception is
     * caught, so an Error thrown by the handler propagates to the caller, unlike in the sibling
     * getters.
     */
    private fun getSystemInfo(): String? {
        return try {
            systemInfoHandler.getSystemInfo()?.put("errMsg", "getSystemInfoSync:ok")
                .toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getSystemSetting(): String? {
        return try {
            val result = systemInfoHandler.getSystemSetting()
            result?.put("errMsg", "getSystemSetting:ok")
            result.toString()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    private fun getWindowInfo(): String? {
        return try {
            val result = systemInfoHandler.getWindowInfo()
            result?.put("errMsg", "getWindowInfo:ok")
            result.toString()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    private fun getAppAuthorizeSetting(): String? {
        return try {
            val result = systemInfoHandler.getAppAuthorizeSetting()
            // The prefix comes from the Event constant, giving "getAppAuthorizeSetting:ok".
            result?.put("errMsg", "${Event.GET_APP_AUTHORIZE_SETTING}:ok")
            result.toString()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Opens this app's details page in system settings. Success is reported only after
     * startActivity returns normally, and any Exception while building or starting the intent ends
     * in onFail instead.
     */
    private fun openAuthorizeSettingPage(callback: ICallback) {
        try {
            val intent = Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // ACTION_APPLICATION_DETAILS_SETTINGS picks the app to show from a "package"
                // scheme URI carrying the current package name.
                val uri = Uri.fromParts("package", context.packageName, null)
                data = uri
            }
            callback.startActivity(intent)
        } catch (e: Exception) {
            callback.onFail()
            return
        }
        callback.onSuccess(null)
    }

    /**
     * There is no try block here: success is reported as soon as the intent has been handed to the
     * callback, and an exception from startActivity reaches the caller.
     */
    private fun openBluetoothSettings(callback: ICallback) {
        val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
        callback.startActivity(intent)
        callback.onSuccess(null)
    }

    /**
     * These are the event names callers use; they key both apis() and the routing in the two
     * invoke overloads, which compares them as plain strings.
     */
    object Event {
        const val GET_SYSTEM_INFO_SYNC = "getSystemInfoSync"
        const val GET_SYSTEM_INFO = "getSystemInfo"
        const val GET_DEVICE_INFO = "getDeviceInfo"
        const val GET_APP_BASE_INFO = "getAppBaseInfo"
        const val GET_RENDERER_USER_AGENT = "getRendererUserAgent"
        const val GET_SYSTEM_SETTING = "getSystemSetting"
        const val GET_WINDOW_INFO = "getWindowInfo"
        const val GET_APP_AUTHORIZE_SETTING = "getAppAuthorizeSetting"
        const val OPEN_APP_AUTHORIZE_SETTING = "openAppAuthorizeSetting"
        const val OPEN_SYSTEM_BLUETOOTH_SETTING = "openSystemBluetoothSetting"
    }
}
