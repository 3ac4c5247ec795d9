/*
 * Inflates the two host-supplied layouts when constructed and stacks them, with loading shown and
 * failure hidden. showFailure swaps their visibility and then calls the two-argument hook so the
 * subclass can fill in the text. The subclass implements onUpdate and the one-argument
 * onLoadingFailure, and callers invoke them directly.
 */
package com.syvonix.lib.applet.modules.appletloadinglayout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * The page shown while an applet loads, and when loading fails. A host app supplies its own
 * layouts; the loading one shows first, the failure one replaces it on [showFailure].
 */
abstract class IFinAppletLoadingPage(context: Context) : FrameLayout(context) {
    val loadingLayout: View
    val failureLayout: View

    /**
     * The abstract layout-resource getters run from this initializer, before the subclass's own
     * fields are set, so they must return constants rather than read subclass state.
     */
    init {
        val inflater = LayoutInflater.from(context)
        loadingLayout = inflater.inflate(getLoadingLayoutRes(), this, false)
        failureLayout = inflater.inflate(getFailureLayoutRes(), this, false)
        failureLayout.visibility = View.GONE
        addView(loadingLayout)
        addView(failureLayout)
    }

    abstract fun getLoadingLayoutRes(): Int

    abstract fun getFailureLayoutRes(): Int

    abstract fun onUpdate(appTitle: String, appAvatarUrl: String)

    abstract fun onLoadingFailure(title: String, msg: String)

    abstract fun onLoadingFailure(msg: String)

    fun showFailure(title: String, msg: String) {
        loadingLayout.visibility = View.GONE
        failureLayout.visibility = View.VISIBLE
        onLoadingFailure(title, msg)
    }
}
