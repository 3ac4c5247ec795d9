// Stand-in for the applet runtime's lifecycle listener: told as the applet activity goes through
// its lifecycle (the stand-in FinAppHomeActivity calls it).
package com.syvonix.lib.applet.sdk.api

interface IAppletLifecycleCallback {
    fun onCreate(appId: String)

    fun onInitComplete(appId: String)

    fun onStart(appId: String)

    fun onResume(appId: String)

    fun onPause(appId: String)

    fun onStop(appId: String)

    fun onDestroy(appId: String)

    fun onFailure(appId: String, errMsg: String)
}
