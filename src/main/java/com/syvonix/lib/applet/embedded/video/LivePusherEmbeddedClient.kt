/*
 * Connects a same-layer embedded widget to a live-pusher view. On construction it parses the
 * "data" parameter into ShowNativeViewParams, asks the web view to show the pusher, and looks up
 * the view registered under nativeViewId. The widget's surface arrives separately through the
 * surface callbacks. Both paths meet in applySurface, which acts only once both the renderer view
 * and a surface are known.
 */
package com.syvonix.lib.applet.embedded.video

import android.graphics.Rect
import android.view.Surface
import android.view.View
import com.syvonix.lib.applet.interfaces.IRendererView
import com.syvonix.lib.applet.model.ShowNativeViewParams
import com.syvonix.lib.applet.modules.common.getGSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.EmbeddedClient
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

class LivePusherEmbeddedClient(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) : EmbeddedClient(pageCore, params, widget) {

    /**
     * Lazy, so pageCore's container is first read inside the UI-thread lookup.
     */
    private val livePusherContainer by lazy {
        pageCore.livePusherContainer
    }
    private var viewParams: ShowNativeViewParams? = null
    private var rendererView: IRendererView? = null
    private var surface: Surface? = null

    init {
        initLivePusher()
    }

    private fun initLivePusher() {
        //接收数据
        FLog.d(TAG, "initLivePusher   params=$params ")

        // A missing or blank "data" leaves viewParams null, so nothing is shown and getViewId
        // returns null.
        val data = params["data"]
        if (data.isNullOrBlank()) {
            return
        }
        try {
            // A parse failure likewise leaves viewParams null and stops setup.
            viewParams = getGSon().fromJson(data, ShowNativeViewParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        //todo  固定是同层
        viewParams?.isSameLayer = true

        pageCore.activity.runOnUiThread {
            pageCore.sendToWebView(pageCore.pageWebView, "showLivePusher", getGSon().toJson(viewParams), null)

            viewParams?.let {
                // as? yields null for an unknown id or a non-View entry, which then fails the
                // IRendererView check and is only logged.
                val widget = livePusherContainer.livePusherViews[it.nativeViewId] as? View
                if (widget is IRendererView) {
                    rendererView = widget
                    // If a surface was already stored, it is attached now; otherwise this returns
                    // and onSurfaceCreated attaches it later.
                    applySurface(false)
                } else {
                    FLog.e(TAG, "live-pusher  view no implement IRendererView .")
                }
            }
        }
    }

    override fun getViewId(): String? {
        return viewParams?.nativeViewId
    }

    override fun onRectChanged(rect: Rect?) {
        super.onRectChanged(rect)
        FLog.d(TAG, "onRectChanged  rectWidth=${rect?.width()} ;rectHeight=${rect?.height()}")
    }

    override fun onSurfaceCreated(surface: Surface?) {
        super.onSurfaceCreated(surface)
        // A null surface is ignored, keeping any surface stored earlier.
        surface ?: return
        this.surface = surface
        pageCore.activity.runOnUiThread {
            applySurface(false)
        }
    }

    override fun onSurfaceDestroyed(surface: Surface?) {
        super.onSurfaceDestroyed(surface)
        surface ?: return
        pageCore.activity.runOnUiThread {
            // Destroys the stored field surface through the renderer, not the parameter.
            applySurface(true)
        }
    }

    private fun applySurface(release: Boolean) {
        // Either piece missing makes this a no-op.
        rendererView ?: return
        val tSurface = surface ?: return
        if (release) {
            rendererView?.destroySurface(tSurface)
        } else {
            rendererView?.setSurface(tSurface)
        }
    }

    companion object {
        private const val TAG = "LivePusherEmbeddedClient"
    }
}
