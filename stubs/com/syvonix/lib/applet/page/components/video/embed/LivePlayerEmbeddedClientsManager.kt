// Stand-in for the applet runtime's same-layer live-player clients; no live stream can be played
// here, so each live-player element gets a client that draws nothing.
package com.syvonix.lib.applet.page.components.video.embed

import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.EmbeddedClient
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

class LivePlayerEmbeddedClientsManager {
    fun createLivePlayerEmbeddedClient(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget): EmbeddedClient =
        object : EmbeddedClient(pageCore, params, widget) {}
}
