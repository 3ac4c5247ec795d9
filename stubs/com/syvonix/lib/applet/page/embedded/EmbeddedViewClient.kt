// Stand-in for the applet runtime's base of same-layer widgets drawn by native code: frames are
// drawn into the surface the web view gives the element, touches are handed to dispatchTouch.
package com.syvonix.lib.applet.page.embedded

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.MotionEvent
import android.view.Surface
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.utils.MainThreadUtils
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

abstract class EmbeddedViewClient(
    pageCore: PageCore,
    params: Map<String, String>,
    widget: IEmbeddedWidget
) : EmbeddedClient(pageCore, params, widget) {
    private var surface: Surface? = null

    /** Keeps the surface and starts drawing once the subclass has seen it too. */
    override fun onSurfaceCreated(surface: Surface?) {
        this.surface = surface
        MainThreadUtils.getHandler().post { renderLoop() }
    }

    override fun onSurfaceDestroyed(surface: Surface?) {
        this.surface = null
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean = event != null && dispatchTouch(event)

    open fun dispatchTouch(event: MotionEvent): Boolean = false

    /** Draws when frames are due; by default one frame. */
    open fun renderLoop() {
        requestRender()
    }

    /** Draws one frame into the surface, if there is one. */
    fun requestRender() {
        val target = surface?.takeIf { it.isValid } ?: return
        val canvas = target.lockCanvas(null)
        try {
            draw(canvas, target)
        } finally {
            target.unlockCanvasAndPost(canvas)
        }
    }

    /** One frame; by default an empty (transparent) one. */
    open fun draw(canvas: Canvas, surface: Surface?) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    }
}
