/*
 * Builds the list of key/value conditions sent with gray-version requests for an applet. A shared
 * cache holds device model, OS release, a fixed runtime version and network type. Each request
 * refreshes the network type, turns the cache into config entries and appends any configs supplied
 * by FinAppClient.appletHandler for that appId.
 */
package com.syvonix.lib.applet.gray

import android.os.Build
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.modules.common.NetworkUtils
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.GrayAppletVersionConfig

internal object GrayVersionManager {

    /**
     * The cache is never cleared, so each entry keeps its last stored value.
     */
    private val configCache = mutableMapOf<String, Any>()

    /**
     * A null or "unknown" network type leaves any earlier value in place, so the previous network
     * type is kept. The call throws if FinAppClient.application is null.
     */
    private fun putNetType() {
        val netType =
            NetworkUtils.getNetworkType(FinAppClient.application!!)
        if (netType != null && netType != "unknown") {
            configCache["netType"] = netType
        }
    }

    fun putDeviceInfo() {
        configCache["phoneModels"] = Build.MODEL
        configCache["aSysVer"] = Build.VERSION.RELEASE
        configCache["aRunTimeVer"] = "2.46.3-fix20241030v01"
        putNetType()
    }

    /**
     * Device entries appear only after putDeviceInfo has run at least once, because this call
     * refreshes only the network type. Cached entries come first, followed by the handler's
     * entries, and a null handler result adds nothing.
     */
    fun getGrayVersionConfigs(appId: String): List<GrayAppletVersionConfig> {
        putNetType()
        val list = configCache.map {
            GrayAppletVersionConfig(
                type = it.key,
                value = it.value
            )
        }.toMutableList()
        val grayAppletVersionConfigs = FinAppClient.appletHandler.getGrayAppletVersionConfigs(appId)
        list.addAll(grayAppletVersionConfigs ?: emptyList())
        FLog.d("GrayVersionManager", "grayAppletVersionConfigs : $list")
        return list
    }
}
