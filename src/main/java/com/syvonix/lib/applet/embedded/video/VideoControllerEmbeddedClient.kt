/*
 * Draws a video player's controller layer into a same-layer embedded widget and routes touches to
 * it. The player is never held here; every lookup goes through the shared VideoEmbeddedClients to
 * the player client. The controller therefore acts only once a player client with the same
 * video-player-id is registered. onSurfaceCreated stamps the time that renderLoop waits on before
 * requesting one render.
 */
package com.syvonix.lib.applet.embedded.video

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.MotionEvent
import android.view.Surface
import com.syvonix.lib.applet.media.video.VideoPlayer
import com.syvonix.lib.applet.media.video.render.VideoRenderCallback
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.EmbeddedViewClient
import com.syvonix.lib.applet.utils.MainThreadUtils
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

class VideoControllerEmbeddedClient(
    pageCore: PageCore,
    params: Map<String, String>,
    widget: IEmbeddedWidget,
    private val videoEmbeddedClients: VideoEmbeddedClients

) : EmbeddedViewClient(pageCore, params, widget), VideoRenderCallback {

    /**
     * Millis of the last surface creation. While still 0, renderLoop sees a huge elapsed time and
     * renders at once.
     */
    private var surfaceCreatedTime = 0L
    /**
     * While false, renderLoop keeps re-posting itself.
     */
    private var renderStopped = false

    override fun getViewId(): String? {
        return getVideoPlayer()?.playerId
    }

    fun getVideoPlayer(): VideoPlayer? {
        return videoEmbeddedClients.playerClient?.getVideoPlayer()
    }

    override fun onSurfaceCreated(surface: Surface?) {
        super.onSurfaceCreated(surface)
        surfaceCreatedTime = System.currentTimeMillis()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { e ->
            super.onTouchEvent(e)
            // The base class always sees the event, but it counts as consumed only when the player
            // says so; a null player counts as not consumed.
            return getVideoPlayer()?.consumesTouch() == true
        }

        return false
    }

    override fun dispatchTouch(event: MotionEvent): Boolean {
        FLog.d("VideoControllerEmbeddedWC", "onTouchEvent event: $event")
        val videoPlayer = getVideoPlayer()
        FLog.d("VideoControllerEmbeddedWC", "onTouchEvent videoPlayer: $videoPlayer")
        return if (videoPlayer == null) {
            false
        } else {
            // The controller's own result is returned unchanged.
            videoPlayer.controller.dispatchTouchEvent(event)
        }
    }

    override fun renderLoop() {
        // Re-post every 16ms until 500ms have passed since the surface was created, then render once and stop
        if (System.currentTimeMillis() - surfaceCreatedTime > 500) {
            requestRender()
            renderStopped = true
        }
        if (!renderStopped) {
            MainThreadUtils.getHandler().postDelayed({
                renderLoop()
            }, 16)
        }
    }

    override fun draw(canvas: Canvas, surface: Surface?) {
        if (getVideoPlayer() == null) {
            videoEmbeddedClients.playerClient?.getVideoPlayer()
        }
        if (getVideoPlayer() == null) {
            super.draw(canvas, surface)
            return
        }
        // CLEAR wipes the previous frame to full transparency so the new frame is not drawn over
        // old pixels.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        try {
            // A failing player draw leaves that frame cleared instead of propagating.
            getVideoPlayer()?.drawFrame(canvas, surface)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

}
