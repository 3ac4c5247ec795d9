/*
 * Keeps one VideoEmbeddedClients per video-player-id. This lets the player and controller widgets
 * for the same id find each other, whichever is created first. Each factory method creates or
 * reuses the entry, wraps a new client around it and stores it in its slot, replacing any earlier
 * client of that kind.
 */
package com.syvonix.lib.applet.embedded.video

import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.EmbeddedWidgetManager
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

class VideoEmbeddedClientsManager {

    /**
     * Keyed by video-player-id; an entry lasts until removeClient drops it.
     */
    private val clientsMap by lazy {
        HashMap<String, VideoEmbeddedClients>()
    }

    fun createVideoPlayerEmbeddedClient(
            pageCore: PageCore,
            params: Map<String, String>,
            widget: IEmbeddedWidget
    ): VideoPlayerEmbeddedClient? {
        val videoPlayerId = params["video-player-id"]
        // Without an id the widget cannot be paired, so no client is built.
        if (videoPlayerId.isNullOrBlank()) {
            return null
        }
        // The first widget for an id creates and registers the entry; the second reuses it.
        val clientArray = clientsMap[videoPlayerId] ?: VideoEmbeddedClients().apply {
            clientsMap[videoPlayerId] = this
        }
        val client = VideoPlayerEmbeddedClient(pageCore, params, widget, clientArray)
        clientArray.playerClient = client
        FLog.d("VideoEmbeddedClientsManager", "createVideoPlayerEmbeddedClient ${clientsMap}")
        return client
    }

    internal fun createVideoControllerEmbeddedClient(
            embeddedManager: EmbeddedWidgetManager,
            pageCore: PageCore,
            params: Map<String, String>,
            widget: IEmbeddedWidget
    ): VideoControllerEmbeddedClient? {
        val videoPlayerId = params["video-player-id"]
        if (videoPlayerId.isNullOrBlank()) {
            return null
        }
        val clientArray = clientsMap[videoPlayerId] ?: VideoEmbeddedClients().apply {
            clientsMap[videoPlayerId] = this
        }
        val client = VideoControllerEmbeddedClient(pageCore, params, widget, clientArray)
        // Assigning here notifies any listener registered on the entry.
        clientArray.controllerClient = client
        FLog.d("VideoEmbeddedClientsManager", "createVideoControllerEmbeddedClient ${clientsMap}")
        return client
    }

    fun removeClient(videoPlayerId: String) {
        // Clients built earlier keep their own reference to the removed entry.
        clientsMap.remove(videoPlayerId)
    }
}
