// Stand-ins for the applet runtime's same-layer map and map-controller clients; no native map is
// shown (MapSdkHelper reports none), so they draw nothing.
package com.syvonix.lib.applet.page.components.map.embed

import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.EmbeddedClient
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

class MapEmbeddedClient(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
    EmbeddedClient(pageCore, params, widget)

class MapControllerEmbeddedClient(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
    EmbeddedClient(pageCore, params, widget)
