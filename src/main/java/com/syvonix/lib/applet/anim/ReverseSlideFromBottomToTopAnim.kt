/*
 * Supplies a fixed animation pair, scale_in on enter and slide_out_bottom on exit, and reverse()
 * returns itself.
 */
package com.syvonix.lib.applet.anim

import com.syvonix.lib.applet.R

object ReverseSlideFromBottomToTopAnim : Anim() {

    override fun reverse(): Anim = this

    override val enterAnim: Int
        get() = R.anim.scale_in

    override val exitAnim: Int
        get() = R.anim.slide_out_bottom
}
