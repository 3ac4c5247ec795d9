/*
 * Records events reported by the applet into the shared event recorder through two calls.
 * reportApmMonitor stores only ErrorType entries as js_error events, and reportEvent stores custom
 * events keyed by eventId. Both handlers reject empty or incomplete JSON with onFail and use the
 * current time when no usable timestamp is given. They fill app identity fields from the host's
 * finAppInfo, using empty strings for nulls, and report success with a null payload after
 * inserting.
 */
package com.syvonix.lib.applet.api.misc

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.common.NetworkUtils
import com.syvonix.lib.applet.modules.common.eventRecorder
import com.syvonix.lib.applet.modules.ext.getUrlPath
import com.syvonix.lib.applet.modules.ext.isJsonEmpty
import com.syvonix.lib.applet.modules.ext.removeHtml
import com.syvonix.lib.applet.modules.report.model.ExtDataEventInfo

import org.json.JSONObject

class ReportApi(private val host: Host) : BaseApi(host.activity) {

    companion object {
        private const val API_REPORT_APM_MONITOR = "reportApmMonitor"
        private const val API_REPORT_EVENT = "reportEvent"

        private const val EVENT_JS_ERROR = "js_error"

        private const val TYPE_ERROR = "ErrorType"

        private const val PARAM_NAME = "eventId"
        private const val PARAM_EVENT_NAME = "eventName"
        private const val PARAM_TYPE = "eventType"
        private const val PARAM_DATA = "data"
        private const val PARAM_TIMESTAMP = "timestamp"
        private const val PARAM_BODY = "payload"
    }

    override fun apis(): Array<String> {
        return arrayOf(API_REPORT_APM_MONITOR, API_REPORT_EVENT)
    }

    /**
     * Events are routed by the names listed in apis(), and an unmatched event falls through
     * without any callback.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            API_REPORT_APM_MONITOR -> {
                reportJsError(param, callback)
            }
            API_REPORT_EVENT -> {
                reportCustomEvent(param, callback)
            }
        }
    }

    private fun reportJsError(json: JSONObject, callback: ICallback) {
        if (json.isJsonEmpty()) {
            callback.onFail()
            return
        }
        val eventType = json.optString(PARAM_TYPE)
        if (eventType.isNullOrBlank()) {
            callback.onFail()
            return
        }
        // Only error events are recorded; other types are ignored silently
        if (eventType != TYPE_ERROR) return

        val eventName = json.optString(PARAM_EVENT_NAME)
        if (eventName.isNullOrBlank()) {
            callback.onFail()
            return
        }

        val optLong = json.optLong(PARAM_TIMESTAMP)
        // optLong yields 0 for a missing or non-numeric value, so 0 or any negative number is
        // replaced by the current time. For example, a timestamp of -5 becomes
        // System.currentTimeMillis().
        val timestamp = if (optLong < 1) System.currentTimeMillis() else optLong

        // A missing payload starts as an empty object, so the path and network fields below are
        // still recorded.
        val bodyJson = json.optJSONObject(PARAM_BODY) ?: JSONObject()

        with(host) {
            val finAppInfo = finAppInfo
            // path is added only when a current page exists, otherwise the payload carries no path
            // key.
            val path = currentPage?.path
            path?.let {
                bodyJson.put("path", it.getUrlPath().removeHtml())
            }
            val netName = NetworkUtils.getNetName(context)
            // A null network name is stored as none, and any other name is lowercased.
            bodyJson.put("net_name", netName?.toLowerCase() ?: "none")

            // eventType is always js_error here, whatever label the incoming event carried.
            eventRecorder.insertEvent(
                appId = finAppInfo.appId ?: "",
                appVersion = finAppInfo.appVersion ?: "",
                sequence = finAppInfo.sequence,
                isGrayVersion = finAppInfo.isGrayVersion,
                frameworkVersion = finAppInfo.frameworkVersion ?: "",
                groupId = finAppInfo.groupId ?: "",
                apiServer = sdkConfig.apiServer,
                eventType = EVENT_JS_ERROR,
                eventName = eventName,
                timestamp = timestamp,
                eventData = bodyJson.toString()
            )
        }
        callback.onSuccess(null)
    }

    private fun reportCustomEvent(json: JSONObject, callback: ICallback) {
        if (json.isJsonEmpty()) {
            callback.onFail()
            return
        }
        val eventId = json.optString(PARAM_NAME)
        if (eventId.isNullOrBlank()) {
            callback.onFail()
            return
        }
        val dataJson = json.optJSONObject(PARAM_DATA) ?: JSONObject()
        // The eventId is copied into the data object as event_name, overwriting any value the
        // caller put there, so the stored eventData always names its event.
        dataJson.put("event_name", eventId)
        // Unlike the error path, the timestamp is read from inside data rather than from the top
        // level, and the same fallback to the current time applies below 1.
        val optLong = dataJson.optLong(PARAM_TIMESTAMP)
        val timestamp = if (optLong < 1) System.currentTimeMillis() else optLong

        with(host) {
            val finAppInfo = finAppInfo
            ExtDataEventInfo.createExtInfo(
                context,
                currentPage?.pageCore,
                scene = finAppInfo.startParams?.scene ?: ""
            )

            // No eventType or eventName argument is passed here, unlike the error path.
            eventRecorder.insertEvent(
                appId = finAppInfo.appId ?: "",
                appVersion = finAppInfo.appVersion ?: "",
                sequence = finAppInfo.sequence,
                isGrayVersion = finAppInfo.isGrayVersion,
                frameworkVersion = finAppInfo.frameworkVersion ?: "",
                groupId = finAppInfo.groupId ?: "",
                apiServer = sdkConfig.apiServer,
                timestamp = timestamp,
                eventData = dataJson.toString()
            )
        }
        callback.onSuccess(null)
    }
}
