/*
 * Creates and updates Tencent map markers from Marker models: each marker's icon comes either from
 * a view rendered by InfoWindowFactory or from a bitmap loaded from a network URL, a local file or
 * the bundled marker drawable. Icon loading takes a marker supplier lambda rather than a marker,
 * because in addMarker2 the icon work starts before fragment.map.addMarker has returned. Every
 * result is written into the MarkerOptions and, when the supplier yields a marker, onto that
 * marker as well. Network loads finish in IconLoadCallback, which moves scaling and icon
 * application onto the UI thread. The model's width and height resize bitmap icons, and callout
 * anchors become info-window offsets.
 */
package com.syvonix.mop.plugins.maps.map.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.URLUtil
import com.syvonix.lib.applet.modules.imageloader.BitmapCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.mop.plugins.maps.map.converter.MarkerConverter
import com.syvonix.mop.plugins.maps.map.tencent.TencentMapFragment
import com.syvonix.mop.plugins.maps.map.model.Marker
import com.syvonix.mop.plugins.maps.map.model.TencentLatLng
import com.syvonix.mop.plugins.maps.utils.BitmapUtils
import com.syvonix.mop.plugins.maps.utils.display.DensityUtils
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.Marker as TencentMarker
import androidx.fragment.app.FragmentActivity

/**
 * Holds no state of its own; per-marker state lives in the options, the marker and the locals
 * captured by callbacks.
 */
object MarkerRenderer {

    /**
     * Mutates caller-supplied options in place and returns the added marker tagged with the model.
     */
    fun addMarker2(
        fragment: TencentMapFragment,
        model: Marker,
        options: MarkerOptions? = null
    ): TencentMarker {
        // 先 null 占位，addMarker 返回后再赋值；此前 supplier 返回 null
        var addedMarker: TencentMarker? = null
        val markerOptions = options ?: MarkerOptions(TencentLatLng(model.latitude, model.longitude))
        // Caller options without a position still get the model's coordinates.
        if (markerOptions.position == null) markerOptions.position(TencentLatLng(model.latitude, model.longitude))
        // Clamped to 0..1, so 1.5 becomes 1, -0.2 becomes 0 and a missing alpha becomes 1.
        markerOptions.alpha(
            (model.alpha ?: 1f).coerceAtLeast(0f).coerceAtMost(1f)
        )
        markerOptions.rotation(model.rotate)
        // The placeholder gives the options an icon before loading; loadIcon overwrites it
        // synchronously for view and local icons, or later for network icons.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.placeholderBitmap()))
        markerOptions.zIndex(model.zIndex ?: 0f)
        val anchor = model.anchor
        if (anchor != null) {
            markerOptions.anchor(anchor.x, anchor.y)
        } else {
            markerOptions.anchor(0.5f, 1f) // 默认：底边水平居中
        }
        // Runs before addMarker, so the supplier yields null during synchronous work and results
        // reach the marker only through markerOptions; later callbacks see the marker once it is
        // assigned below.
        loadIcon(fragment, model, markerOptions) { addedMarker }
        val marker = fragment.map.addMarker(markerOptions)
        // This assignment is what lets asynchronous icon callbacks reach the new marker.
        addedMarker = marker
        marker.tag = model
        showInfoWindowIfAlways(model, marker)
        return marker
    }

    fun updateIcon(
        fragment: TencentMapFragment,
        model: Marker,
        marker: TencentMarker
    ) {
        // Throws if the fragment is not attached to a context.
        val context = fragment.context!!
        // 先声明，回调中据此判断图标是否已被替换
        var updatedBitmapDescriptor: BitmapDescriptor? = null
        val newView =
            InfoWindowFactory.create(context, fragment.host, fragment, model, false) {
                // 图标仍为本次生成的位图时，重新渲染 view 并更新图标
                if (marker.options.icon == updatedBitmapDescriptor) {
                    val newViewUpdate =
                        InfoWindowFactory.create(context, fragment.host, fragment, model)!!
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.fromView(newViewUpdate)))
                }
            }
        // When the factory returns no view, the marker keeps its current icon.
        if (newView != null) {
            updatedBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapUtils.fromView(newView))
            marker.setIcon(updatedBitmapDescriptor)
        }
    }

    // ── 簇点 Marker 专用（无 options） ─────────────────────────────────────────────

    fun bindClusterMarker(fragment: TencentMapFragment, model: Marker, clusterMarker: TencentMarker) {
        // 设置簇点自己的tag
        clusterMarker.tag = model
        
        // 设置基本属性
        clusterMarker.setAlpha((model.alpha ?: 1f).coerceAtLeast(0f).coerceAtMost(1f))
        // Unlike addMarker2, no zIndex or placeholder icon is set here; the supplier below always
        // returns clusterMarker, so icons are applied to it directly.
        clusterMarker.setRotation(model.rotate)
        
        // 设置锚点
        model.anchor?.let { anchor ->
            clusterMarker.setAnchor(anchor.x, anchor.y)
        } ?: clusterMarker.setAnchor(0.5f, 1f)
        
        // 获取options用于加载图标
        val options = clusterMarker.options
        
        // 直接通过 loadIcon 渲染簇点图标
        loadIcon(fragment, model, options) { clusterMarker }
        
        // Only bitmap-icon markers whose display is ALWAYS show their bubble.
        showInfoWindowIfAlways(model, clusterMarker)
    }

    // ── 图标加载（区分图片 / view 图标） ─────────────────────────────────────

    private fun loadIcon(
        fragment: TencentMapFragment,
        model: Marker,
        options: MarkerOptions,
        markerSupplier: () -> TencentMarker?
    ) {
        // Throws if the fragment is not attached to a context.
        val context = fragment.context!!
        // 1. 由 view 渲染的图标
        if (MarkerConverter.usesViewIcon(model)) {
            // Stays null until the view is drawn below, so the callback compares against null
            // until then.
            var updatedBitmapDescriptor: BitmapDescriptor? = null
            InfoWindowFactory.create(
                context,
                fragment.host,
                fragment,
                model,
                false
            ) {
                // 与 updateIcon 逻辑一致：图标未被替换时重新渲染
                val marker = markerSupplier()
                // A null marker means addMarker2 has not returned yet, so the redraw is skipped.
                if (marker != null && marker.options.icon == updatedBitmapDescriptor) {
                    val newView = InfoWindowFactory.create(context, fragment.host, fragment, model)!!
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.fromView(newView)))
                }
            }?.let { view ->
                val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapUtils.fromView(view))
                // Recorded so the redraw callback can tell whether this bitmap is still the
                // marker's icon.
                updatedBitmapDescriptor = bitmapDescriptor
                options.icon(bitmapDescriptor)
                markerSupplier()?.setIcon(bitmapDescriptor)
            }
            // View icons return here, so they get no info-window offset.
            return
        }

        // 2. 纯图片图标：加载 bitmap
        val densityDpi = context.resources.displayMetrics.densityDpi
        val url = model.iconPath
        // A null or non-HTTP(S) path takes the local branch.
        if (URLUtil.isNetworkUrl(url)) {
            ImageLoader.get(context).load(url!!, IconLoadCallback(fragment, densityDpi, markerSupplier, options, model))
        } else {
            // Empty paths, or a missing host or app config, give null and fall through to the
            // bundled drawable.
            val localPath = url
                ?.takeIf { it.isNotEmpty() }
                ?.let { fragment.host?.appConfig?.getLocalFileAbsolutePath(context, it) }
            val bitmap = localPath
                ?.takeIf { it.isNotEmpty() && common.support.base.io.FileHelper.fileExists(it) }
                ?.let {
                    val opts = BitmapFactory.Options()
                    // Decoding treats the file as 480 dpi art scaled to the screen, so a 96 px
                    // wide image decodes 64 px wide on a 320 dpi device.
                    opts.inDensity = 480
                    opts.inTargetDensity = densityDpi
                    BitmapFactory.decodeFile(it, opts)
                }
                ?: BitmapFactory.decodeResource(context.resources, com.syvonix.mop.plugins.maps.R.drawable.fin_mop_plugins_map_marker)
            val marker = markerSupplier()
            scaleAndApplyIcon(context, options, bitmap, model, marker)
            applyInfoWindowOffset(context, options, model, marker)
        }
    }

    // ── 图标应用 ──────────────────────────────────────────────────────────────

    /**
     * 按 model.width/height 缩放位图后应用到 options 和已存在的 marker 实例。
     * @return 实际使用的（可能已缩放的）位图
     */
    private fun scaleAndApplyIcon(
        context: Context,
        options: MarkerOptions,
        bitmap: Bitmap,
        model: Marker,
        marker: TencentMarker?
    ): Bitmap {
        var currentBitmap = bitmap
        var bitmapDescriptor: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
        // Both dimensions must be positive; width 30 with height 0 or null leaves the bitmap at
        // its decoded size.
        if ((model.width ?: 0f) > 0 && (model.height ?: 0f) > 0) {
            val w = DensityUtils.dp2px(context, model.width!!)
            val h = DensityUtils.dp2px(context, model.height!!)
            // Skips creating a copy when the bitmap already has the target size.
            if (w != bitmap.width || h != bitmap.height) {
                currentBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true)
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(currentBitmap)
            }
        }
        options.icon(bitmapDescriptor)
        marker?.setIcon(bitmapDescriptor)
        return currentBitmap
    }

    // ── 气泡偏移 ──────────────────────────────────────────────────────────────

    /**
     * 把 callout / customCallout 的 anchorX/anchorY 换算成像素后设为气泡偏移，customCallout 优先。
     */
    private fun applyInfoWindowOffset(
        context: Context,
        options: MarkerOptions,
        model: Marker,
        marker: TencentMarker?
    ) {
        // With neither callout present, the offset is reset to 0, 0.
        var offsetX = 0
        var offsetY = 0
        model.callout?.let {
            offsetX = DensityUtils.dp2px(context, it.anchorX.toFloat())
            offsetY = DensityUtils.dp2px(context, it.anchorY.toFloat())
        }
        model.customCallout?.let {
            offsetX = DensityUtils.dp2px(context, it.anchorX.toFloat())
            offsetY = DensityUtils.dp2px(context, it.anchorY.toFloat())
        }
        options.infoWindowOffset(offsetX, offsetY)
        marker?.setInfoWindowOffset(offsetX, offsetY)
    }

    // ── 内部工具 ──────────────────────────────────────────────────────────────

    private fun showInfoWindowIfAlways(model: Marker, marker: TencentMarker) {
        // 仅 bitmap 类型图标在 display 为 ALWAYS 时显示气泡
        if (!MarkerConverter.usesViewIcon(model)) {
            // The comparison is exact and case-sensitive; a non-null customCallout display
            // overrides callout's, so callout ALWAYS with customCallout BYCLICK shows nothing.
            var always = false
            model.callout?.display?.let { always = it == "ALWAYS" }
            model.customCallout?.display?.let { always = it == "ALWAYS" }
            if (always) marker.showInfoWindow()
        }
    }

    // ── IconLoadCallback ──────────────────────────────────────────────────────

    class IconLoadCallback(
        private val fragment: TencentMapFragment,
        private val densityDpi: Int,
        private val markerSupplier: () -> TencentMarker?,
        private val options: MarkerOptions,
        private val model: Marker
    ) : BitmapCallback {

        /**
         * Used when the network load fails; it decodes the bundled drawable instead.
         */
        private inner class DefaultIconRunnable(private val activity: FragmentActivity) : Runnable {
            override fun run() {
                val bitmap = BitmapFactory.decodeResource(activity.resources, com.syvonix.mop.plugins.maps.R.drawable.fin_mop_plugins_map_marker)
                val marker = markerSupplier()
                scaleAndApplyIcon(activity, options, bitmap, model, marker)
                applyInfoWindowOffset(activity, options, model, marker)
            }
        }

        private inner class ScaledIconRunnable(
            private val bitmap: Bitmap,
            private val activity: FragmentActivity
        ) : Runnable {
            override fun run() {
                // 按设备 DPI 缩放位图，保证不同密度屏幕尺寸一致
                val scale = densityDpi.toFloat() / 480
                val scaledW = (bitmap.width * scale).toInt()
                val scaledH = (bitmap.height * scale).toInt()

                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true)
                val marker = markerSupplier()
                scaleAndApplyIcon(activity, options, scaledBitmap, model, marker)
                applyInfoWindowOffset(activity, options, model, marker)
            }
        }

        /**
         * The scaling and icon update are posted to the UI thread; with no activity attached, the
         * loaded bitmap is dropped.
         */
        override fun onLoadSuccess(bitmap: Bitmap) {
            fragment.activity?.let { activity ->
                activity.runOnUiThread(ScaledIconRunnable(bitmap, activity))
            }
        }

        /**
         * Falls back to the bundled drawable on the UI thread, or does nothing when no activity is
         * attached.
         */
        override fun onLoadFailure() {
            fragment.activity?.let { activity ->
                activity.runOnUiThread(DefaultIconRunnable(activity))
            }
        }
    }
}
