// Stand-in for the applet runtime's per-activity components of mini games; the stand-in runs no
// game, so the game's bridge (its on-screen canvas) is an empty view.
package com.syvonix.lib.applet.main

import android.view.View

object ActivityComponents {
    fun gameComponents(activity: FinAppHomeActivity): GameComponents = GameComponents(activity)

    class GameComponents(private val activity: FinAppHomeActivity) {
        fun getBridgeApi(): Any = View(activity)
    }
}
