/*
 * Resizes and centres the host's root layout so the content keeps its saved proportions. The host
 * supplies the content size, saved size, orientation and mode. fitLayout picks a source size and
 * ratio, caps the result, then sets size and centring margins.
 */
package com.syvonix.lib.applet.layout.aspect

import android.view.ViewGroup
import com.syvonix.lib.applet.utils.ViewSize

internal class AspectLayoutFitter(private val host: AspectHost) : (Int, Int) -> Unit {

    internal fun fitLayout(width: Int, height: Int) {
        val size = ViewSize(host.contentView.width, host.contentView.height)

        val sW: Int
        val sH: Int
        val ratio: Float
        // pick the source size and the scale ratio for the requested orientation mode
        when (host.orientationMode) {
            "landscape" -> {
                if (host.orientation != 2) {
                    sW = host.savedSize.height
                    sH = host.savedSize.width
                } else {
                    sW = size.width
                    sH = size.height
                }

                // Example: landscape mode, orientation not 2, saved 1080x1920, content 1920x1080:
                // sW=1920, sH=1080, ratio=1920/1920=1, layout 1920x1080 before capping.
                ratio = (size.width.toFloat()) / sW
            }
            "auto" -> {
                if (host.orientation != 2) {
                    sW = host.savedSize.width
                    sH = host.savedSize.height
                    ratio = (size.height.toFloat()) / sH
                } else {
                    sW = size.width
                    sH = size.height
                    ratio = (size.width.toFloat()) / sW
                }
            }
            else -> {
                if (host.orientation != 2) {
                    sW = host.savedSize.width
                    sH = host.savedSize.height
                } else {
                    sW = size.height
                    sH = size.width
                }

                ratio = (size.height.toFloat()) / sH
            }
        }

        val lW = (sW * ratio).toInt().coerceAtMost(size.width)
        // The width is capped by the content view's width and the height by the height argument,
        // so the margins below are never negative.
        val lH = (sH * ratio).toInt().coerceAtMost(height)

        // fit layout width and height
        val layout = host.container.rootLayout
        val params = layout.layoutParams as ViewGroup.MarginLayoutParams
        params.width = lW
        params.height = lH
        params.leftMargin = (size.width - lW) / 2
        params.topMargin = (height - lH) / 2
        layout.requestLayout()
    }

    override fun invoke(p1: Int, p2: Int) {
        fitLayout(p1, p2)
    }
}
