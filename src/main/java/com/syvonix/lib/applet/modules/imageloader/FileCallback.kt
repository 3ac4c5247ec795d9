/*
 * Receives the cached image file, or a failure when it could not be fetched.
 */
package com.syvonix.lib.applet.modules.imageloader

import java.io.File

interface FileCallback {
    fun onLoadSuccess(file: File)

    fun onLoadFailure()
}
