// Stand-ins for the applet runtime's same-layer input and text-area clients (native text fields
// over the page); the stand-in renders none.
package com.syvonix.lib.applet.page.components.input.embed

import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.EmbeddedClient
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

class InputEmbeddedClient(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
    EmbeddedClient(pageCore, params, widget)

class TextAreaEmbeddedClient(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
    EmbeddedClient(pageCore, params, widget)
