/*
 * Lets a native view be given, and later released, the surface it renders into.
 */
package com.syvonix.lib.applet.interfaces

import android.view.Surface

/** A native view that draws into a surface handed to it (a same-layer widget's surface). */
interface IRendererView {
    fun setSurface(surface: Surface)

    fun destroySurface(surface: Surface)
}
