/*
 * Describes a page canvas; any position field may be null when the page leaves it out.
 */
package com.syvonix.lib.applet.model

/** A page's canvas: its id, its kind ([type], e.g. "2d" or "webgl") and its place in dp. */
data class CanvasParams(
    val isNewCanvasSupported: Boolean = false,
    val canvasId: String? = null,
    val type: String? = null,
    val position: Position = Position()
) {
    data class Position(val width: Float? = null, val height: Float? = null, val left: Float? = null, val top: Float? = null)
}
