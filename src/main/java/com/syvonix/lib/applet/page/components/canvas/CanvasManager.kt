/*
 * Keeps one CanvasManager per FinAppHomeActivity, reused through InstanceCache and a companion
 * map, and tracks canvases by id. createCanvas builds a Canvas2DView, tags it and stores it.
 * destroyCanvas removes that entry and releases its context. getCanvas serves game apps from a
 * separate game map, and all other apps from the created views. Both maps are emptied when the
 * activity's lifecycle reaches onDestroy.
 */
package com.syvonix.lib.applet.page.components.canvas

import android.view.View
import com.syvonix.lib.applet.lifecycle.LifecycleObserverAdapter
import com.syvonix.lib.applet.main.ActivityComponents
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DView
import com.syvonix.lib.applet.page.components.canvas.offscreen.OffScreenCanvasV8
import com.syvonix.lib.applet.utils.InstanceCache

internal class CanvasManager private constructor(private val activity: FinAppHomeActivity) {

    companion object {

        private const val TAG = "CanvasManager"

        /**
         * Shared across all activities. InstanceCache decides how entries are keyed and reused.
         */
        private val canvasManagerCache = HashMap<String, CanvasManager>()

        fun obtain(activity: FinAppHomeActivity): CanvasManager {
            return InstanceCache.obtain(
                activity,
                canvasManagerCache,
                { CanvasManager(it) }
            )
        }
    }

    private val canvasMap = HashMap<String, View>()
    private val gameCanvasMap = HashMap<String, Any>()

    init {
        // Clearing on destroy drops the references to views created for this activity.
        activity.lifecycleRegistry.addObserver(object : LifecycleObserverAdapter() {
            override fun onDestroy() {
                canvasMap.clear()
                gameCanvasMap.clear()
            }
        })
    }

    // The first game canvas is the on-screen view; later ones are off-screen canvases.
    private fun getGameCanvas(canvasId: String): Any {
        if (gameCanvasMap.isEmpty()) {
            val bridgeApi = ActivityComponents.gameComponents(activity).getBridgeApi()
            // The cast throws if the bridge API object is not a View.
            val canvas = bridgeApi as View
            canvas.tag = canvasId
            gameCanvasMap[canvasId] = canvas
            return canvas
        } else {
            if (gameCanvasMap.containsKey(canvasId)) {
                // For example, the first request for id a returns the tagged bridge view, a later
                // request for b creates an OffScreenCanvasV8, and a repeat request for a returns
                // the stored bridge view.
                return gameCanvasMap[canvasId]!!
            } else {
                val canvas = OffScreenCanvasV8(canvasId, activity)
                gameCanvasMap[canvasId] = canvas
                return canvas
            }
        }
    }

    fun createCanvas(canvasId: String, type: String?): View {
        FLog.d(TAG, "createCanvas canvasId=$canvasId type=$type")
        val canvas: View = when {
            "webgl".equals(type, true) -> {
                TODO("createCanvas for webgl is not supported yet")
            }
            else -> {
                com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DView(activity)
            }
        }
        // The tag lets CanvasLayout find this view with findViewWithTag.
        canvas.tag = canvasId
        // Creating the same id again replaces the earlier map entry.
        canvasMap[canvasId] = canvas
        return canvas
    }

    fun destroyCanvas(canvasId: String) {
        // An unknown id is a no-op. Only Canvas2DView instances get their context released.
        canvasMap.remove(canvasId)?.also { canvas ->
            if (canvas is Canvas2DView) {
                canvas.canvasContext.release();
            }
        }
    }

    fun getCanvas(canvasId: String): Any? {
        if (activity.getAppContext().getFinAppInfo().isGame) {
            return getGameCanvas(canvasId)
        } else {
            FLog.d(TAG, "getCanvas canvasId=$canvasId")
            // The id must already have been created. Otherwise the !! throws, and the cast also
            // throws if the view is not an ICanvas.
            return canvasMap[canvasId]!! as ICanvas
        }
    }

}
