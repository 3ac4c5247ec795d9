// Stand-in for the applet runtime's bridge from native code to the applet's JS layers: events go
// in as calls of the JS bridge's subscribeHandler.
package com.syvonix.lib.applet.service

import android.webkit.ValueCallback
import org.json.JSONObject

interface ServiceBridge {
    fun executeJavaScript(script: String, callback: ValueCallback<String>?)

    fun sendToServiceJSBridge(name: String?, data: String?, viewId: Int?, callback: ValueCallback<String>?) {
        executeJavaScript("javascript:ServiceJSBridge.subscribeHandler(${JSONObject.quote(name)},${data ?: "{}"},${viewId ?: 0})", callback)
    }

    fun sendToPageJSBridge(name: String?, data: String?, viewId: Int?, callback: ValueCallback<String>?) {
        executeJavaScript("javascript:PageJSBridge.subscribeHandler(${JSONObject.quote(name)},${data ?: "{}"},${viewId ?: 0})", callback)
    }

    fun sendEventToAppService(name: String, data: String) {
        sendToServiceJSBridge(name, data, 0, null)
    }
}
