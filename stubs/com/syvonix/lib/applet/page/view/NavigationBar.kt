// Stand-in for the applet runtime's navigation bar: a back button, the title and, at the end, the
// capsule when it is attached.
package com.syvonix.lib.applet.page.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syvonix.lib.applet.R

class NavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val leftButton = TextView(context).apply {
        setText(R.string.fin_applet_navigation_back)
        setPadding(24, 24, 24, 24)
    }
    private val titleView = TextView(context).apply {
        textSize = 17f
        setSingleLine()
    }

    /** Whether an attached capsule is placed in the bar (else it stays where the activity put it). */
    private var adaptToCapsule = false

    /** "default", "custom", "customV2" or "hide", as the applet's window config says. */
    private var navigationStyle = "default"

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(leftButton)
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setAdaptToCapsule(adapt: Boolean) {
        adaptToCapsule = adapt
    }

    fun setLeftButtonVisible(visible: Boolean) {
        leftButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnLeftButtonClickListener(listener: View.OnClickListener?) {
        leftButton.setOnClickListener(listener)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setTitleStyle(gravity: Int, color: Int) {
        titleView.gravity = gravity
        titleView.setTextColor(color)
    }

    fun setNavigationStyle(style: String?) {
        navigationStyle = style ?: "default"
    }

    /** Moves [capsuleView] to the end of the bar when the bar adapts to it. */
    fun attachCapsuleView(capsuleView: CapsuleView, layoutParams: LayoutParams?) {
        if (!adaptToCapsule || capsuleView.parent === this) return
        (capsuleView.parent as? ViewGroup)?.removeView(capsuleView)
        addView(capsuleView, layoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
