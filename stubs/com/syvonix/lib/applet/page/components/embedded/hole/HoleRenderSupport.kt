// Stand-in for the applet runtime's "hole" rendering of native widgets (drawn under a transparent
// hole in the page); not supported here, so it offers no components.
package com.syvonix.lib.applet.page.components.embedded.hole

object HoleRenderSupport {
    fun getHoleRenderValue(): String? = null
}
