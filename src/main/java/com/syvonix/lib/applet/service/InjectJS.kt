/*
 * Builds the JavaScript global settings that the applet runtime reads, and delivers them in three
 * forms: an inline script placed in an HTML page's head, named globals on a V8 runtime, or a
 * javascript: string for H5 pages. The HTML and V8 paths share buildLaunchOptions and the same
 * network status lookup, so both runtimes see the same path, query and referrer data. buildAppInfo
 * separately collects host identity fields into a JSON object.
 */
package com.syvonix.lib.applet.service

import android.app.Activity
import android.content.Context
import com.eclipsesource.v8.V8
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.canvas.FinCanvasManager
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.common.NetworkUtils
import com.syvonix.lib.applet.modules.ext.isNotEmptyText
import com.syvonix.lib.applet.modules.ext.nonEmptyOrElse
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

fun injectScriptIntoHtml(
    context: Context,
    html: String,
    liveComponentUseNative: Boolean,
    isSupportTongceng: String?,
    pageCountLimit: Int,
    enableDebug: Boolean,
    startParams: FinAppInfo.StartParams?,
    appConfig: AppConfig,
    menuButtonRect: JSONObject?,
    userInfoExt: JSONObject?
): String {
    val script = buildWindowScript(
        context, liveComponentUseNative, isSupportTongceng, pageCountLimit, enableDebug, startParams,
        appConfig, menuButtonRect, userInfoExt
    )
    // Only the first exact "<head>" is replaced, so a head tag with attributes or in another case
    // gets no script and the html comes back unchanged.
    return html.replaceFirst(
        "<head>",
        "<head>\n  <script>$script</script>"
    )
}

private fun buildWindowScript(
    context: Context,
    liveComponentUseNative: Boolean,
    isSupportTongceng: String?,
    pageCountLimit: Int,
    enableDebug: Boolean,
    startParams: FinAppInfo.StartParams?,
    appConfig: AppConfig,
    menuButtonRect: JSONObject?,
    userInfoExt: JSONObject?
): String {
    val builder = StringBuilder()
    // These flags are written only when set, so otherwise the page sees them as undefined rather
    // than false.
    if (liveComponentUseNative) {
        builder.append("window.__fcjs_liveComponetUseNative = true; ")
    }
    if (!isSupportTongceng.isNullOrBlank()) {
        // The value is inserted without quotes, so its text is evaluated as a JavaScript
        // expression; for example, "true" becomes a boolean.
        builder.append("window.isSupportFinclipTongceng = $isSupportTongceng; ")
    }
    // The status object's toString output is inserted as raw script text.
    val networkStatus = NetworkUtils.getWeakNetworkInfo(NetworkUtils.getCurrentStatus(context)).toString()

    builder.append("window.__fcjs_user_data_path ='finfile://usr'; ")
    builder.append("window.isSupportFinclipWebsocket='true'; ")
    builder.append("window.__enableDebug = $enableDebug; ")
    builder.append("window.__fcjs_environment = 'miniprogram'; ")
    // buildLaunchOptions returns JSON text, which reads as an object literal in the script.
    builder.append("window._launchOption = ").append(buildLaunchOptions(startParams, appConfig)).append("; ")
    builder.append("window.__pageCountLimit = ").append(pageCountLimit).append("; ")
    builder.append("window.__networkStatus = ").append(networkStatus).append("; ")
    // Canvas support is checked only for a FinAppHomeActivity that is not destroyed; for any other
    // context the global is left out.
    if (context is FinAppHomeActivity && !context.isDestroyed) {
        val xCanvas = FinCanvasManager.getInstance(context as Activity).isSupported()
        // The result is wrapped in quotes, so the page receives it as a string rather than a
        // boolean.
        builder.append("window.isNewCanvasSupported = '").append(xCanvas).append("';")
    }
    if (menuButtonRect != null) {
        builder.append("__fcjs_menuButtonBoundingClientRect = ").append(menuButtonRect).append("; ")
    }
    if (userInfoExt != null) {
        builder.append("window.__ext_user_info = ").append(userInfoExt).append("; ")
    }

    return builder.toString().also { FLog.d("InjectJSToWindow", "script:$it") }
}

fun buildLaunchOptions(startParams: FinAppInfo.StartParams?, appConfig: AppConfig): String {
    val launchOptionsJson = JSONObject()

    if (startParams == null) {
        // For example, a rootPath of "pages/index.html" gives {"path":"pages/index"}.
        launchOptionsJson.put("path", appConfig.rootPath.removeSuffix(".html"))
        return launchOptionsJson.toString()
    }

    // The ".html" suffix is stripped whichever path is chosen.
    launchOptionsJson.put("path", startParams.pageURL.nonEmptyOrElse { appConfig.rootPath }.removeSuffix(".html"))

    val launchParams = startParams.launchParams
    if (!launchParams.isNullOrBlank()) {
        val query = JSONObject()
        // For example, "a=1&b=2" gives query {"a":"1","b":"2"}, and a repeated key keeps its last
        // value. A pair with no "=" or with "=" first, such as "=x", is skipped by the indexOf
        // check.
        launchParams.split("&").forEach {
            if (it.indexOf("=") > 0) {
                it.split("=").let { s -> query.put(s[0], s[1]) }
            }
        }
        launchOptionsJson.put("query", query)
    }

    // referrerInfo is added only when it is non-null.
    startParams.referrerInfo?.also { launchOptionsJson.put("referrerInfo", it) }

    return launchOptionsJson.toString()
}

/**
 * Mirrors buildWindowScript for a V8 runtime, except that object values are passed as JSON strings
 * rather than literals. __ext_user_info is always set because userInfoExt cannot be null here.
 */
fun injectV8Globals(
    activity: Activity,
    v8: V8,
    pageCountLimit: Int,
    enableDebug: Boolean,
    startParams: FinAppInfo.StartParams?,
    appConfig: AppConfig,
    menuButtonRect: JSONObject?,
    userInfoExt: JSONObject,
) {
    v8.add("__fcjs_user_data_path", "finfile://usr")
    v8.add("isSupportFinclipWebsocket", "true")
    v8.add("__pageCountLimit", pageCountLimit)
    v8.add("__enableDebug", enableDebug)
    v8.add("_launchOption", buildLaunchOptions(startParams, appConfig))
    val networkStatus = NetworkUtils.getWeakNetworkInfo(NetworkUtils.getCurrentStatus(activity)).toString()
    v8.add("__networkStatus", networkStatus)
    // The canvas query is skipped once the activity is destroyed, so the global stays undefined.
    if (!activity.isDestroyed) {
        v8.add("isNewCanvasSupported", FinCanvasManager.getInstance(activity).isSupported())
    }
    if (null != menuButtonRect) {
        v8.add("__fcjs_menuButtonBoundingClientRect", menuButtonRect.toString())
    }
    v8.add("__ext_user_info", userInfoExt.toString())
}

fun buildH5Script(isExternal: Boolean, pageCountLimit: Int?): String {
    val builder = StringBuilder()

    builder.append("javascript:window.__fcjs_environment = 'miniprogram'; ")
    // A stub bridge with a no-op subscribeHandler is installed only when none exists, so page
    // calls to it do not throw.
    builder.append("javascript:if(!window.FinChatJSBridge) { window.FinChatJSBridge = {subscribeHandler: function() {}}}; ")
    if (isExternal) {
        builder.append("javascript:window.__fcjs_user_data_path = 'finfile://usr'; ")
        // A null pageCountLimit is appended as the literal text "null".
        builder.append("javascript:window.__pageCountLimit = ").append(pageCountLimit).append("; ")
    }

    return builder.toString().also {
        FLog.d("InjectJSToWindow", "script(${if (isExternal) "external " else ""}h5):$it")
    }
}

fun buildAppInfo(host: Host): JSONObject {
    val appInfo = JSONObject()
    val userId = host.finAppConfig.userId
    val phone = host.finAppConfig.phone
    val apiServer = host.storeConfig().apiServer
    val channel = host.finAppConfig.channel

    appInfo.put("apiServer", apiServer)
    appInfo.put("appId", host.appId)
    // userId and phone are included only when they are non-empty text.
    if (userId.isNotEmptyText()) {
        appInfo.put("userId", userId)
    }
    if (phone.isNotEmptyText()) {
        appInfo.put("phone", phone)
    }
    // channel falls back to the host activity's package name, so the key is always present.
    if (channel.isNotEmptyText()) {
        appInfo.put("channel", channel)
    } else {
        appInfo.put("channel", host.activity.packageName)
    }
    return appInfo
}
