// Stand-in for the applet runtime's same-layer canvas client; the native canvas renderer can't be
// had (see FinCanvasManager), so it draws nothing.
package com.syvonix.lib.applet.canvas.embed

import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.EmbeddedClient
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

class CanvasEmbeddedClient(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
    EmbeddedClient(pageCore, params, widget)
