// Stand-in for the applet runtime's capsule: the "more" and "close" buttons at the top right of an
// applet, as two plain text buttons.
package com.syvonix.lib.applet.page.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syvonix.lib.applet.R

class CapsuleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val moreButton = button(R.string.fin_applet_capsule_more)
    private val closeButton = button(R.string.fin_applet_capsule_close)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        applyStyle(false)
    }

    private fun button(text: Int) = TextView(context).also {
        it.setText(text)
        it.setPadding(24, 12, 24, 12)
        addView(it)
    }

    fun setOnMoreButtonClickListener(listener: View.OnClickListener?) {
        moreButton.setOnClickListener(listener)
    }

    fun setOnCloseButtonClickListener(listener: View.OnClickListener?) {
        closeButton.setOnClickListener(listener)
    }

    fun setButtonsVisible(moreVisible: Boolean, closeVisible: Boolean) {
        moreButton.visibility = if (moreVisible) View.VISIBLE else View.GONE
        closeButton.visibility = if (closeVisible) View.VISIBLE else View.GONE
    }

    /** Dark text on a light capsule, or light text on a dark one. */
    fun applyStyle(dark: Boolean) {
        setBackgroundColor(if (dark) 0x66000000 else 0x99FFFFFF.toInt())
        val textColor = if (dark) Color.WHITE else Color.BLACK
        moreButton.setTextColor(textColor)
        closeButton.setTextColor(textColor)
    }
}
