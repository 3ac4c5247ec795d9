/*
 * Closes any number of streams without ever throwing, and IoUtils offers the same call under a
 * second name.
 */
package com.syvonix.lib.applet.utils

import java.io.Closeable

object CloseUtils {
    /** Closes each non-null stream, ignoring failures. */
    @JvmStatic
    fun closeQuietly(vararg closeables: Closeable?) {
        closeables.forEach {
            try {
                // A failing close is swallowed, so the remaining streams still get closed.
                it?.close()
            } catch (ignored: Exception) {
            }
        }
    }
}

object IoUtils {
    @JvmStatic
    fun closeQuietly(vararg closeables: Closeable?) = CloseUtils.closeQuietly(*closeables)
}
