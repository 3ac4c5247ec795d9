/*
 * Each concrete transition supplies two animation resource ids; reverse pairs it with the
 * transition for the way back.
 */
package com.syvonix.lib.applet.anim

/** An activity transition of the applet screens: the enter and exit animation resources. */
abstract class Anim {
    /** The transition played when going back the other way. */
    abstract fun reverse(): Anim

    abstract val enterAnim: Int

    abstract val exitAnim: Int
}
