// Stand-in for the X5 web engine SDK's factory of same-layer widget clients: asked for a client
// when a page shows an element whose tag was registered.
package com.tencent.smtt.export.external.embeddedwidget.interfaces;

import java.util.Map;

public interface IEmbeddedWidgetClientFactory {
    IEmbeddedWidgetClient createWidgetClient(String tag, Map<String, String> props, IEmbeddedWidget widget);
}
