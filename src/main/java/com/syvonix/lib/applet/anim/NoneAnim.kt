/*
 * A singleton whose reverse is itself, so the way back is unanimated too.
 */
package com.syvonix.lib.applet.anim

/** No transition: resource id 0 means no animation to overridePendingTransition. */
object NoneAnim : Anim() {
    override fun reverse(): Anim = this

    override val enterAnim: Int
        get() = 0

    override val exitAnim: Int
        get() = 0
}
