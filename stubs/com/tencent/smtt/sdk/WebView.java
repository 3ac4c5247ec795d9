// Stand-in for the X5 web engine SDK's web view. No X5 core can be had (see QbSdk), so it is the
// system web view; its extension keeps the same-layer widget tags a page registers and, when the
// page shows such an element, asks the registered factory for the element's client.
package com.tencent.smtt.sdk;

import android.content.Context;

import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget;
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClient;
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClientFactory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebView extends android.webkit.WebView {
    private final Extension extension = new Extension();

    public WebView(Context context) {
        super(context);
    }

    public Extension getX5WebViewExtension() {
        // An extension is returned even though no X5 core runs; the X5 SDK returns null here when
        // the system web view is in use.
        return extension;
    }

    public static class Extension {
        /** The factory of each registered tag, by the tag in upper case. */
        private final Map<String, IEmbeddedWidgetClientFactory> factories = new HashMap<>();

        public void registerEmbeddedWidget(String[] tags, IEmbeddedWidgetClientFactory factory) {
            for (String tag : tags) {
                factories.put(tag.toUpperCase(Locale.ROOT), factory);
            }
        }

        /**
         * A page element with [tag] appeared: its client from the factory registered for the tag
         * (the tag handed on as the page reports element names, in upper case), or null when the
         * tag was not registered.
         */
        public IEmbeddedWidgetClient createWidgetClient(String tag, Map<String, String> props, IEmbeddedWidget widget) {
            String name = tag.toUpperCase(Locale.ROOT);
            IEmbeddedWidgetClientFactory factory = factories.get(name);
            return factory == null ? null : factory.createWidgetClient(name, props, widget);
        }
    }
}
