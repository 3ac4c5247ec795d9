// Stand-in for the applet runtime's orientation policy of the applet activity: the base lock leaves
// the orientation free unless a full-screen view (video) holds it; subclasses pin one.
package com.syvonix.lib.applet.orientation

import android.content.pm.ActivityInfo
import com.syvonix.lib.applet.main.FinAppHomeActivity

open class OrientationBase(protected val activity: FinAppHomeActivity) {
    /** True while a full-screen view decides the orientation. */
    var isFullscreenLocked = false

    open fun lockOrientation() {
        if (!isFullscreenLocked) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
