// Stand-in for the applet runtime's off-screen canvas of mini games (drawn through the V8 engine,
// which is not available here); it draws nothing.
package com.syvonix.lib.applet.page.components.canvas.offscreen

import android.app.Activity

class OffScreenCanvasV8(canvasId: String, activity: Activity)
