// Stand-in for the applet runtime's same-layer camera client; the camera renderer is not rebuilt,
// so it shows nothing.
package com.syvonix.lib.applet.page.components.camera

import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.EmbeddedClient
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

class CameraEmbeddedClient(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
    EmbeddedClient(pageCore, params, widget)
