/*
 * Receives a decoded image, or a failure when fetching or decoding fails.
 */
package com.syvonix.lib.applet.modules.imageloader

import android.graphics.Bitmap

interface BitmapCallback {
    fun onLoadSuccess(bitmap: Bitmap)

    fun onLoadFailure()
}
