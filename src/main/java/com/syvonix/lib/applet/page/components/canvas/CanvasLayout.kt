/*
 * A frame layout that adds, resizes and removes canvas child views in response to JSON requests,
 * and reports success through the page core's callback. initWith must run before any request
 * completes, because pageCore is lateinit. insertCanvas parses CanvasParams with Gson and records
 * its new-canvas flag. It then builds either a NewCanvasView or a view from CanvasManager, and
 * places it using the position converted to pixels. removeCanvas and updateCanvas find a view
 * either through FinCanvasManager or by its view tag, depending on that recorded flag. Null
 * params, params that fail to parse, or a view that cannot be found all end the call without any
 * callback.
 */
package com.syvonix.lib.applet.page.components.canvas

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.canvas.FinCanvasManager
import com.syvonix.lib.applet.canvas.view.NewCanvasView
import com.syvonix.lib.applet.core.PageCore
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.CanvasParams
import com.syvonix.lib.applet.modules.ext.getActivity
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.ext.toPx
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.widget.CacheableFrameLayout
import com.google.gson.Gson

class CanvasLayout(context: Context) : CacheableFrameLayout(context) {

    companion object {
        private const val TAG = "CanvasLayout"
    }

    private val gson = Gson()
    /**
     * Created on first use only, so it is needed only when removeCanvas or updateCanvas runs in
     * new-canvas mode. The context must resolve to an Activity, or the cast throws.
     */
    private val finCanvasManager by lazy {
        FinCanvasManager.getInstance((context.getActivity() as Activity))
    }
    /**
     * Each insertCanvas call overwrites this flag, so later lookups follow the mode of the most
     * recent insert rather than the mode in which a given canvas was created.
     */
    private var isNewCanvasSupportedByFramework = false

    private lateinit var pageCore: PageCore

    fun initWith(pageCore: PageCore) {
        this.pageCore = pageCore
    }

    fun insertCanvas(params: String?, callbackId: String?) {
        FLog.d(TAG, "insertCanvas params=$params")
        // A null request returns here without invoking the callback.
        params ?: return
        var canvasParams: CanvasParams
        try {
            canvasParams = gson.fromJson(params, CanvasParams::class.java)
        } catch (t: Throwable) {
            t.printStackTrace()
            return
        }
        isNewCanvasSupportedByFramework = canvasParams.isNewCanvasSupported
        val position = canvasParams.position
        val canvas: View = if (isNewCanvasSupportedByFramework) {
            // The !! throws if the JSON has no canvasId, and this method does not catch it.
            NewCanvasView(context, canvasParams.canvasId!!)
        } else {
            val canvasId = canvasParams.canvasId!!
            // CanvasManager tags the view it creates with canvasId, which is what findViewWithTag
            // in removeCanvas and updateCanvas relies on.
            val canvasManager = CanvasManager.obtain(context.getActivity() as FinAppHomeActivity)
            canvasManager.createCanvas(canvasId, canvasParams.type)
        }
        // A missing dimension becomes 0. For example, a position with no width gives a child that
        // is 0 px wide.
        val params = FrameLayout.LayoutParams(
                position.width?.toPx(context).orZero(),
                position.height?.toPx(context).orZero()
        ).apply {
            leftMargin = position.left?.toPx(context).orZero()
            topMargin = position.top?.toPx(context).orZero()
        }
        addView(canvas, params)
        // The callback fires only after the view has been attached.
        pageCore.invokeCallback(callbackId, apiOkString("insertCanvas"))
    }

    fun removeCanvas(params: String?, callbackId: String?) {
        params ?: return
        var canvasParams: CanvasParams
        try {
            canvasParams = gson.fromJson(params, CanvasParams::class.java)
        } catch (t: Throwable) {
            t.printStackTrace()
            return
        }

        val canvasId = canvasParams.canvasId
        // A missing or empty id returns without a callback.
        if (canvasId.isNullOrEmpty()) return

        val canvas: View? = if (isNewCanvasSupportedByFramework) {
            finCanvasManager.getCanvas(canvasId) as? View
        } else {
            // destroyCanvas runs whether or not a tagged view was found, so the manager's entry is
            // dropped and a 2D context is released either way.
            findViewWithTag<View>(canvasId).also {
                CanvasManager.obtain(context.getActivity() as FinAppHomeActivity).destroyCanvas(canvasId);
            }
        }
        // If no view is found, nothing is removed and no callback is sent.
        if (canvas != null) {
            removeView(canvas)
            pageCore.invokeCallback(callbackId, apiOkString("removeCanvas"))
        }
    }

    fun updateCanvas(params: String?, callbackId: String?) {
        FLog.d(TAG, "updateCanvas params=$params")
        params ?: return
        var canvasParams: CanvasParams
        try {
            canvasParams = gson.fromJson(params, CanvasParams::class.java)
        } catch (t: Throwable) {
            t.printStackTrace()
            return
        }
        val canvasId = canvasParams.canvasId
        if (canvasId.isNullOrEmpty()) return

        val canvas: View?
        canvas = if (isNewCanvasSupportedByFramework) {
            finCanvasManager.getCanvas(canvasId) as? View
        } else {
            findViewWithTag<View>(canvasId)
        }

        if (canvas != null) {
            val position = canvasParams.position
            (canvas.layoutParams as FrameLayout.LayoutParams).apply {
                width = position.width?.toPx(context).orZero()
                height = position.height?.toPx(context).orZero()
                leftMargin = position.left?.toPx(context).orZero()
                topMargin = position.top?.toPx(context).orZero()
            }
            // The params were changed in place rather than through setLayoutParams, so a layout
            // pass is requested explicitly.
            canvas.requestLayout()
            pageCore.invokeCallback(callbackId, apiOkString("updateCanvas"))
        }
    }

}
