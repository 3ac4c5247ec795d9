// Stand-in for the applet runtime's picture-in-picture player windows; the stand-in opens none.
package com.syvonix.lib.applet.media.video.server

import com.syvonix.lib.applet.main.host.Host

object PlayerWindowManager {
    /** The live pusher shown in a picture-in-picture window, if any. */
    fun getLivePusherInPipMode(): Any? = null

    fun closeLivePusherPipMode(host: Host) {
    }
}
