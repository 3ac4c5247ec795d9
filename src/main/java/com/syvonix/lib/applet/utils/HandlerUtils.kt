/*
 * Shares one main-looper Handler, created lazily on first use, behind a top-level function and two
 * objects, so Kotlin and Java callers get the same instance.
 */
package com.syvonix.lib.applet.utils

import android.os.Handler
import android.os.Looper

private val MAIN_HANDLER by lazy { Handler(Looper.getMainLooper()) }

/** The one handler on the main looper. */
fun mainHandler(): Handler = MAIN_HANDLER

/** Runs [block] now when on the main thread, else posts it there. */
fun runOnUiThread(block: () -> Unit) {
    // On the main thread the block finishes before this returns. Elsewhere the call returns at
    // once and the block runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) block() else MAIN_HANDLER.post(block)
}

object HandlerUtils {
    @JvmStatic
    fun mainHandler(): Handler = MAIN_HANDLER
}

object MainThreadUtils {
    @JvmStatic
    fun getHandler(): Handler = MAIN_HANDLER
}
