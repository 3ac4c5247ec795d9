package com.syvonix.mop.plugins.maps.map.marker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.mop.plugins.maps.map.model.Marker
import com.syvonix.mop.plugins.maps.utils.display.DensityUtils

/** The bubble view of a marker: its callout's text on a rounded white card. */
object InfoWindowFactory {

    /**
     * The bubble of [model], or null when it has none. As an info window ([forInfoWindow]) the
     * custom callout wins over the callout; as an icon only the custom callout is drawn.
     * [onUpdate] is for a view whose content changes after it is made; this one's never does.
     */
    fun create(
        context: Context,
        host: Host?,
        fragment: Fragment,
        model: Marker,
        forInfoWindow: Boolean = true,
        onUpdate: (() -> Unit)? = null
    ): View? {
        val callout = (if (forInfoWindow) model.customCallout ?: model.callout else model.customCallout) ?: return null
        val padding = DensityUtils.dp2px(context, 8f)
        return TextView(context).apply {
            text = callout.content.orEmpty()
            setTextColor(Color.BLACK)
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                setStroke(DensityUtils.dp2px(context, 1f), Color.GRAY)
                cornerRadius = padding.toFloat()
            }
        }
    }

    /** The info window the map shows for [model]: its bubble, or an empty view when it has none. */
    fun createInfoWindow(context: Context?, host: Host?, fragment: Fragment, model: Marker): View? {
        if (context == null) {
            return null
        }
        return create(context, host, fragment, model) ?: View(context)
    }
}
