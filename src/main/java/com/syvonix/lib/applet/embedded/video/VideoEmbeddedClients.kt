/*
 * Pairs the player and controller clients of one video-player-id; the listener hears of each
 * non-null controller before the field changes.
 */
package com.syvonix.lib.applet.embedded.video

class VideoEmbeddedClients {
    var listener: ControllerClientListener? = null

    var playerClient: VideoPlayerEmbeddedClient? = null
    var controllerClient: VideoControllerEmbeddedClient? = null
        set(value) {
            if (value != null) {
                listener?.onControllerClientChanged(value)
            }
            field = value
        }

    interface ControllerClientListener {
        fun onControllerClientChanged(client: VideoControllerEmbeddedClient)
    }
}
