// Stand-in for the applet runtime's channel from the applet activity to the host app's side (an AIDL
// service in the real runtime). Applets run in the app's own process here, so each call acts
// directly: opening another applet starts the applet activity again.
package com.syvonix.lib.applet.api.misc

import android.os.Bundle
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.ipc.IpcCallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog

class IpcService(private val host: Host) {
    private fun open(appId: String, startParamsJson: String?, fromAppId: String?) {
        val params = startParamsJson?.let { gSon.fromJson(it, FinAppInfo.StartParams::class.java) }
        val map = HashMap<String, String>()
        params?.pageURL?.let { map["path"] = it }
        params?.launchParams?.let { map["query"] = it }
        fromAppId?.let { map["fromAppId"] = it }
        FinAppClient.appletApiManager.startApplet(host.activity, appId, map)
    }

    fun navigateToApp(
        requestType: String?, appId: String, startParams: String?, extraData: String?,
        callerInfo: String?, callerExtras: Bundle?, callback: IpcCallback
    ) {
        open(appId, startParams, host.appId)
        callback.onSuccess("{}")
    }

    fun navigateToAppFromApiServer(
        requestType: String?, apiServer: String?, appId: String, startParams: String?, fromAppId: String?,
        extraData: String?, callerInfo: String?, callerExtras: Bundle?, callback: IpcCallback
    ) {
        open(appId, startParams, fromAppId)
        callback.onSuccess("{}")
    }

    fun navigateBackApp(appId: String, extraData: String, fromAppId: String) {
        FLog.d("IpcService", "back from $appId to $fromAppId with $extraData")
    }

    fun navigateToAppWithInfo(appId: String, info: String, callerInfo: String?, callerExtras: Bundle?) {
        open(appId, null, host.appId)
    }

    fun navigateToAppByQrCode(qrCode: String, callerInfo: String?, callerExtras: Bundle?) {
        FLog.w("IpcService", "opening applets by QR code needs the store: $qrCode")
    }

    fun finishRunningApplet(appId: String) {
        FinAppHomeActivity.current?.takeIf { it.appId == appId && !it.isFinishing }?.finish()
    }
}

/** Runs [block] on the host app's side of the applet ([label] names the call in logs). */
fun Host.iCall(label: String, block: IpcService.() -> Unit) {
    FLog.d("IpcService", "call $label")
    IpcService(this).block()
}
