package com.syvonix.lib.applet.model

/** Which native view a page element shows ([nativeViewId]) and whether it is drawn in the page's layer. */
data class ShowNativeViewParams(val nativeViewId: String? = null, var isSameLayer: Boolean = false)
