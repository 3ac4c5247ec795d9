// Stand-in for the applet runtime's "more" menu: a dimmed overlay with a bottom panel holding the
// host's extra item (when its listener gives it a title), the runtime's feedback row (FeedbackDialog)
// and a cancel row; tapping outside the panel or on cancel hides it. It starts hidden.
package com.syvonix.lib.applet.page.view.moremenu

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.host.Host

abstract class AbsMoreMenu(context: Context) : FrameLayout(context) {
    companion object {
        /** The runtime's default menu for [host]'s applet. */
        @JvmStatic
        fun create(host: Host): AbsMoreMenu = DefaultMoreMenu(host.activity).apply { enableFeedback(host) }
    }

    /** The item the host app adds to the menu. */
    interface MoreMenuListener {
        fun getTitle(): String

        fun getIconRes(): Int

        fun getMenuId(): String
    }

    private val panel = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        isClickable = true
    }
    private val extraItem = row("")

    /** The runtime's feedback item, for an applet from an online store. */
    private val feedbackItem = row(context.getString(R.string.fin_applet_more_menu_feedback)).also { it.visibility = View.GONE }

    init {
        setBackgroundColor(0x66000000)
        visibility = View.GONE
        setOnClickListener { hide() }
        row(context.getString(R.string.fin_applet_more_menu_cancel)).setOnClickListener { hide() }
        addView(panel)
        updateOrientation(Configuration.ORIENTATION_PORTRAIT)
    }

    private fun row(text: String) = TextView(context).also {
        it.text = text
        it.setTextColor(Color.BLACK)
        it.gravity = Gravity.CENTER
        it.setPadding(24, 36, 24, 36)
        panel.addView(it)
    }

    fun setMoreMenuListener(listener: MoreMenuListener) {
        extraItem.text = listener.getTitle()
        extraItem.setCompoundDrawablesWithIntrinsicBounds(0, listener.getIconRes(), 0, 0)
        extraItem.visibility = if (listener.getTitle().isEmpty()) View.GONE else View.VISIBLE
    }

    internal fun enableFeedback(host: Host) {
        val store = host.finAppInfo.finStoreConfig
        feedbackItem.visibility = if (store.isOffline || store.apiServer.isNullOrEmpty()) View.GONE else View.VISIBLE
        feedbackItem.setOnClickListener {
            hide()
            FeedbackDialog(host).show()
        }
    }

    /** The panel spans the bottom in portrait and sits at the bottom end in landscape. */
    fun updateOrientation(orientation: Int) {
        val landscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        panel.layoutParams = LayoutParams(
            if (landscape) LayoutParams.WRAP_CONTENT else LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or if (landscape) Gravity.END else Gravity.CENTER_HORIZONTAL
        )
    }

    fun show() {
        visibility = View.VISIBLE
        bringToFront()
    }

    fun hide() {
        visibility = View.GONE
    }

    fun isShowing(): Boolean = visibility == View.VISIBLE
}

/** The menu with the runtime's own items only. */
private class DefaultMoreMenu(context: Context) : AbsMoreMenu(context)
