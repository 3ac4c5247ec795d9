/*
 * Routes the four navigation events an applet may call to a shared AppletNavigateModuleHandler
 * bound to the host. It also forwards activity results to that handler, so a non-OK result fails
 * the pending callback.
 */
package com.syvonix.lib.applet.api.misc

import android.content.Intent

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host

import org.json.JSONObject

class NavigateApi(host: Host) : BaseApi(host.getActivity()) {
    /**
     * The handler is created on first use, so a NavigateApi that never handles an event never
     * builds one.
     */
    private val appletNavigateModuleHandler by lazy {
        AppletNavigateModuleHandler(host)
    }

    override fun apis() = arrayOf(
        "navigateToMiniProgram",
        "navigateBackMiniProgram",
        "goToMiniProgram",
        "exitMiniProgram"
    )

    /**
     * Events missing from the list above match no branch and leave the callback uncalled.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "navigateToMiniProgram" -> appletNavigateModuleHandler.navigateToMiniProgram(param, callback)
            "navigateBackMiniProgram" -> appletNavigateModuleHandler.navigateBackMiniProgram(param, callback)
            "goToMiniProgram" -> appletNavigateModuleHandler.goToMiniProgram(param, callback)
            "exitMiniProgram" -> appletNavigateModuleHandler.exitMiniProgram(callback)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback) {
        appletNavigateModuleHandler.onActivityResult(requestCode, resultCode, data, callback)
    }
}
