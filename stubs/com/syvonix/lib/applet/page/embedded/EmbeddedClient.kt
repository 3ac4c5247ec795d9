// Stand-in for the applet runtime's base of same-layer widget clients: the page core and the
// element's attributes ([params]) a client works with; the web view's callbacks do nothing here.
package com.syvonix.lib.applet.page.embedded

import android.graphics.Rect
import android.view.MotionEvent
import android.view.Surface
import com.syvonix.lib.applet.page.PageCore
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClient

abstract class EmbeddedClient(
    val pageCore: PageCore,
    val params: Map<String, String>,
    val widget: IEmbeddedWidget
) : IEmbeddedWidgetClient {
    /** The id of the native view this element shows, if any. */
    open fun getViewId(): String? = null

    override fun onRectChanged(rect: Rect?) {
    }

    override fun onSurfaceCreated(surface: Surface?) {
    }

    override fun onSurfaceDestroyed(surface: Surface?) {
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean = false
}
