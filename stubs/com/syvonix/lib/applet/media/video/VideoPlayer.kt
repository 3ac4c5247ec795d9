// Stand-in for the applet runtime's video player. No video can be decoded here: it has its id, its
// controls view and draws a black picture.
package com.syvonix.lib.applet.media.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.view.Surface
import android.view.View
import android.widget.FrameLayout

class VideoPlayer(context: Context, val playerId: String) {
    /** The player's controls (play, seek, full screen). */
    val controller: View = FrameLayout(context)

    /** Whether touches on the video go to the controls (while they are shown). */
    fun consumesTouch(): Boolean = controller.visibility == View.VISIBLE

    /** Draws the current picture. */
    fun drawFrame(canvas: Canvas, surface: Surface?) {
        canvas.drawColor(Color.BLACK)
    }
}
