// Stand-in for the applet runtime's view of the applet process: whether this is it, and the
// configuration of the applet activity running there.
package com.syvonix.lib.applet.main

import android.app.Activity
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinAppConfig

object FinAppEnv {
    @JvmStatic
    fun isAppletProcess(): Boolean = FinAppClient.application?.let { FinAppClient.isFinAppProcess(it) } ?: false

    @JvmStatic
    val finAppConfig: FinAppConfig
        get() = FinAppHomeActivity.current?.currentHost()?.finAppConfig
            ?: FinAppClient.finAppConfig ?: FinAppConfig.Builder().build()

    /** The runtime state of the applet running now, if any. */
    internal val finContext: FinContext?
        get() = FinAppHomeActivity.current?.currentHost()?.finContext

    @JvmStatic
    fun getAppletActivity(appId: String): Activity? =
        FinAppHomeActivity.current?.takeIf { it.appId == appId }
}
