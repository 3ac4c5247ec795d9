/*
 * Fixed enter/exit animation resource pair whose reverse() returns itself, so reversing never
 * changes the resources.
 */
package com.syvonix.lib.applet.anim

import com.syvonix.lib.applet.R

object ReverseSlideFromLeftToRightAnim : Anim() {

    override fun reverse(): Anim = this

    override val enterAnim: Int
        get() = R.anim.slide_in_right_back

    override val exitAnim: Int
        get() = R.anim.slide_out_left_back
}
