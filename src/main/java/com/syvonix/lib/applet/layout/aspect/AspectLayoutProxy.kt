/*
 * Forwards each size change, called by name or as a function, unchanged to the fitter's fitLayout.
 */
package com.syvonix.lib.applet.layout.aspect

internal class AspectLayoutProxy(private val fitter: AspectLayoutFitter) : (Int, Int) -> Unit {

    internal fun onSizeChanged(width: Int, height: Int) {
        fitter.fitLayout(width, height)
    }

    override fun invoke(p1: Int, p2: Int) {
        onSizeChanged(p1, p2)
    }
}
