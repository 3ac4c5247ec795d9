/*
 * Runs the base lock step, then requests landscape orientation only when isFullscreenLocked is
 * false; otherwise the base behaviour alone applies.
 */
package com.syvonix.lib.applet.orientation.landscape

import android.content.pm.ActivityInfo
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.orientation.OrientationBase

class LandscapeOrientation(activity: FinAppHomeActivity) : OrientationBase(activity) {
    override fun lockOrientation() {
        super.lockOrientation()
        if (!isFullscreenLocked) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }
}
