// Stand-in for the applet runtime's client inside the applet process: the host's process callback,
// its capsule handler, and the applet activity now running.
package com.syvonix.lib.applet.client

import android.app.Activity
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.sdk.api.CapsuleHandler

object FinAppProcessClient {
    /** What the host app installs in the applet process. */
    interface Callback

    @JvmStatic
    var callback: Callback? = null
        private set

    @JvmStatic
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /** What the host app does on the capsule's buttons instead of the runtime's default. */
    @JvmStatic
    var capsuleHandler: CapsuleHandler? = null

    @JvmStatic
    fun getAppletProcessActivity(): Activity? = FinAppHomeActivity.current
}
