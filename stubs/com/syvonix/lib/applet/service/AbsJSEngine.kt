// Stand-in for the applet runtime's JS engine base: what an engine reaches of its applet through
// the service view it runs in.
package com.syvonix.lib.applet.service

import android.app.Activity
import android.view.ViewGroup
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.core.packages.PackageManager2
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.log.FLog

abstract class AbsJSEngine(private val appService: JSEngineView) : IJSEngine {
    /** Names this engine in logs. */
    abstract val bridgeTag: String

    var isServiceReady = false
        private set

    fun getHost(): Host = appService.host

    fun getActivity(): Activity = appService.host.activity

    fun getFinAppInfo(): FinAppInfo = appService.host.finAppInfo

    fun getFinAppConfig(): FinAppConfig = appService.host.finAppConfig

    fun getAppConfig(): AppConfig = appService.host.appConfig

    /** How the applet was launched (its start parameters). */
    fun getLaunchInfo(): FinAppInfo = appService.host.finAppInfo

    fun getContainer(): ViewGroup = appService

    fun getPackageManager(): PackageManager2 = appService.host.appletStore().packageManager

    /** The service layer has loaded: the applet's pages may start. */
    fun onServiceReady() {
        isServiceReady = true
        appService.isServiceReady = true
    }

    /** A call from the JS side of the bridge. */
    open fun onBridgeInvoke(service: String?, method: String?, cbID: String) {
        FLog.d(bridgeTag, "bridge call $service.$method ($cbID)")
    }

    override fun loadPackages(packages: List<com.syvonix.lib.applet.rest.model.Package>, callback: android.webkit.ValueCallback<String>) {
        callback.onReceiveValue(null)
    }

    /** Frees the engine's resources (its web view) for good. */
    open fun release() {
        destroy()
    }

    override fun reload() {
        destroy()
        initialize()
    }
}
