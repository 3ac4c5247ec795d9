/*
 * View and TextView helpers that measure a view's offset inside an ancestor, count how many lines
 * a TextView's text would take at a given width, and schedule one delayed task per view. The
 * offset functions walk up the parent chain, adding each view's left or top. The delayed-task pair
 * shares the view tag fin_applet_delay_runnable: postDelayWithRemember cancels any task already
 * stored there before storing and posting a new one, and the task clears the tag when it runs.
 */
package com.syvonix.lib.applet.modules.ext

import android.annotation.TargetApi
import android.graphics.Point
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.view.View
import android.widget.TextView
import com.syvonix.lib.applet.R

/**
 * Sums left offsets up to the ancestor with the given id, excluding that ancestor's own left; a
 * view at left 10 in a parent at left 20 whose parent has the id gives 30. If no ancestor matches,
 * the walk stops at a null or non-View parent.
 */
internal fun View.getRelativeLeftTo(id:Int):Int{
    val currentLeft = this.left
    return parent.let {
        when(it){
            is View -> {
                if(it.id == id){
                    this.left
                }else{
                    it.getRelativeLeftTo(id) + currentLeft
                }
            }
            else -> {
                currentLeft
            }
        }
    }
}

internal fun View.getRelativePositionTo(id:Int): Point {
    return Point(this.getRelativeLeftTo(id), this.getRelativeTopTo(id))
}

/**
 * Same walk as getRelativeLeftTo using top; scroll offsets and translations are not counted.
 */
internal fun View.getRelativeTopTo(id:Int):Int{
    val currentTop = this.top
    return parent.let {
        when(it){
            is View -> {
                if(it.id == id){
                    this.top
                }else{
                    it.getRelativeTopTo(id) + currentTop
                }
            }
            else -> {
                currentTop
            }
        }
    }
}

internal fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

@TargetApi(23)
private fun TextView.buildStaticLayoutApi23(size: Int): StaticLayout {
    // Copies the TextView's wrapping settings so the measured line count follows the view's own
    // settings; maxLines -1 becomes unlimited.
    var builder = StaticLayout.Builder.obtain(this.text, 0, this.text.length, this.paint, size)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
        .setLineSpacing(this.lineSpacingExtra, this.lineSpacingMultiplier)
        .setIncludePad(this.includeFontPadding)
        .setBreakStrategy(this.breakStrategy)
        .setHyphenationFrequency(this.hyphenationFrequency)
        .setMaxLines(if (this.maxLines == -1) Integer.MAX_VALUE else this.maxLines)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        builder = builder.setJustificationMode(this.justificationMode)
    }

    // Ellipsizing is applied only when the view has no key listener.
    if (this.ellipsize != null && this.getKeyListener() == null) {
        builder = builder.setEllipsize(this.ellipsize).setEllipsizedWidth(size)
    }

    return builder.build()
}


internal fun View.postDelayWithRemember(delayMillis: Long, callback: Runnable) {
    // Cancelling first keeps at most one remembered task per view.
    this.cancelRememberedPostDelayed()
    val runnable = object : Runnable {
        override fun run() {
            // The tag is cleared before the callback runs, so a callback that reposts through
            // postDelayWithRemember keeps its new task remembered.
            this@postDelayWithRemember.setTag(R.id.fin_applet_delay_runnable, null)
            callback.run()
        }
    }
    this@postDelayWithRemember.setTag(R.id.fin_applet_delay_runnable, runnable)
    this.postDelayed(runnable, delayMillis)
}

internal fun TextView.getTextLineCount(width: Int): Int {
    // Compound padding is removed so the layout measures the text box alone; width 300 with 16
    // padding on each side gives 268.
    val boxWidth = width - this.compoundPaddingLeft - this.compoundPaddingRight
    val lineCount =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            buildStaticLayoutApi23(boxWidth).lineCount
        } else {
            buildStaticLayout(boxWidth).lineCount
        }
    val maxLines = this.maxLines
    // The count is capped at maxLines: 5 measured lines with maxLines 3 returns 3.
    return if (maxLines != -1 && maxLines <= lineCount) maxLines else lineCount
}

private fun TextView.buildStaticLayout(size: Int): StaticLayout {
    // This older constructor takes the spacing multiplier before the extra, the reverse order of
    // the builder's setLineSpacing.
    return StaticLayout(
        this.text,
        0,
        this.text.length,
        this.paint,
        size,
        Layout.Alignment.ALIGN_NORMAL,
        this.lineSpacingMultiplier,
        this.lineSpacingExtra,
        this.includeFontPadding,
        this.ellipsize,
        size
    )
}

internal fun View.cancelRememberedPostDelayed() {
    val id = R.id.fin_applet_delay_runnable
    // The as? cast ignores a tag value that is not a Runnable.
    val postDelayedRunnable = this.getTag(id) as? Runnable
    if (postDelayedRunnable != null) {
        this.removeCallbacks(postDelayedRunnable)
        this.setTag(id, null)
    }
}

internal fun TextView.getCursorLine(): Int {
    val cursorIndex = this.selectionStart
    // Returns -1 with no selection or before layout; otherwise the line is one-based, so an offset
    // on the first line gives 1.
    if (cursorIndex == -1) return -1
    val layout = this.layout ?: return -1
    return layout.getLineForOffset(cursorIndex) + 1
}
