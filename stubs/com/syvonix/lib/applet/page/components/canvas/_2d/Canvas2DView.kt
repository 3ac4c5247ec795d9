// Stand-in for the applet runtime's 2D canvas view; the canvas renderer is not rebuilt, so it is
// an empty view whose drawing context holds nothing to release.
package com.syvonix.lib.applet.page.components.canvas._2d

import android.content.Context
import android.view.View
import com.syvonix.lib.applet.page.components.canvas.ICanvas

class Canvas2DView(context: Context) : View(context), ICanvas {
    val canvasContext = CanvasContext()

    class CanvasContext {
        fun release() {
        }
    }
}
