// Stand-in for the applet runtime's same-layer video player client: it makes the player for the
// element's video-player-id; the player (a stand-in) plays nothing.
package com.syvonix.lib.applet.embedded.video

import com.syvonix.lib.applet.media.video.VideoPlayer
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.EmbeddedClient
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

class VideoPlayerEmbeddedClient(
    pageCore: PageCore,
    params: Map<String, String>,
    widget: IEmbeddedWidget,
    videoEmbeddedClients: VideoEmbeddedClients
) : EmbeddedClient(pageCore, params, widget) {
    private val videoPlayer = VideoPlayer(pageCore.activity, params["video-player-id"].orEmpty())

    fun getVideoPlayer(): VideoPlayer? = videoPlayer
}
