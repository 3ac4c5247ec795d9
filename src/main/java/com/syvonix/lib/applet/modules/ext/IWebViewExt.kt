/*
 * Draws the web view into a new ARGB bitmap at least as large as the view.
 */
package com.syvonix.lib.applet.modules.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.webkit.WebView
import com.syvonix.lib.applet.webview.IWebView

/**
 * The web view's picture: its visible part, or with [full] the whole page height. A view not laid
 * out yet gives a 1x1 picture.
 */
fun IWebView.captureBitmap(full: Boolean): Bitmap {
    val view = this as View
    // For a full capture, contentHeight is scaled by density to pixels; e.g. 1000 at density 3
    // gives 3000 rows unless the view itself is taller.
    val pageHeight = if (full && this is WebView) (contentHeight * resources.displayMetrics.density).toInt() else 0
    val bitmap = Bitmap.createBitmap(
        view.width.coerceAtLeast(1),
        maxOf(view.height, pageHeight, 1),
        Bitmap.Config.ARGB_8888
    )
    view.draw(Canvas(bitmap))
    return bitmap
}
