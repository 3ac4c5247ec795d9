// Stand-in for the applet runtime's native canvas view; the native canvas renderer can't be had
// (see FinCanvasManager), so it is an empty view for canvas [canvasId].
package com.syvonix.lib.applet.canvas.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

@SuppressLint("ViewConstructor")
class NewCanvasView(context: Context, val canvasId: String) : View(context)
