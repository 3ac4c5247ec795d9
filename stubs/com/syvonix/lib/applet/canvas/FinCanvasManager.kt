// Stand-in for the applet runtime's native canvas renderer; it can't be had, so the new canvas is
// reported unsupported and applets fall back to the web canvas.
package com.syvonix.lib.applet.canvas

import android.app.Activity

class FinCanvasManager private constructor() {
    fun isSupported(): Boolean = false

    /** The native canvas [canvasId]; there are none. */
    fun getCanvas(canvasId: String): Any? = null

    companion object {
        private val instance = FinCanvasManager()

        @JvmStatic
        fun getInstance(activity: Activity): FinCanvasManager = instance
    }
}
