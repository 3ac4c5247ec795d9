/*
 * Forwards to android.util.Log and turns a null message into an empty string. e takes an optional
 * throwable, and JvmOverloads gives Java callers its shorter forms.
 */
package com.syvonix.lib.applet.modules.log

import android.util.Log

/** The applet runtime's log, written to logcat. */
object FLog {
    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg.orEmpty())
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log.i(tag, msg.orEmpty())
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        Log.w(tag, msg.orEmpty())
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String? = null, exception: Throwable? = null) {
        Log.e(tag, msg.orEmpty(), exception)
    }
}
