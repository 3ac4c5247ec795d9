/*
 * Exposes the content view, orientation data and saved portrait size the aspect fitter reads. The
 * Container gives it the root layout being fitted.
 */
package com.syvonix.lib.applet.layout.aspect

import android.view.View
import com.syvonix.lib.applet.utils.ViewSize

/** What the aspect fitter needs of the screen it fits the applet's root layout into. */
interface AspectHost {
    /** The area the applet is shown in. */
    val contentView: View

    /** The applet's declared orientation: "portrait", "landscape" or "auto". */
    val orientationMode: String

    /** The current Configuration orientation (2 = landscape). */
    val orientation: Int

    /** The content size last seen in portrait. */
    val savedSize: ViewSize

    /**
     * Gives access to the applet's root layout, the view fitted into contentView.
     */
    val container: Container

    interface Container {
        val rootLayout: View
    }
}
