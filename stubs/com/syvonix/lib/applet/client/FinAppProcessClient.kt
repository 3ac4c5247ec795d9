// Stand-in for the applet runtime's client inside the applet process: the host's process callback,
// its capsule handler, and the applet activity now running.
package com.syvonix.lib.applet.client

import android.app.Activity
import com.syvonix.lib.applet.main.FinAppHomeActivity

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

    @JvmStatic
    fun getAppletProcessActivity(): Activity? = FinAppHomeActivity.current
}
