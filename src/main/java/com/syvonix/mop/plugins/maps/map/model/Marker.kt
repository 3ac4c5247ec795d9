package com.syvonix.mop.plugins.maps.map.model

/**
 * A marker as the applet gives it, whatever map SDK shows it. [id] is the applet's marker id: an
 * update carries the id of the marker it replaces.
 */
class Marker(
    val id: Int?,
    val latitude: Double,
    val longitude: Double,
    val iconPath: String? = null,
    val rotate: Float = 0f,
    val alpha: Float? = null,
    val zIndex: Float? = null,
    val width: Float? = null,
    val height: Float? = null,
    val anchor: Anchor? = null,
    val callout: Callout? = null,
    val customCallout: Callout? = null
) {
    /** The point of the icon set on the position, as fractions of its width and height. */
    class Anchor(val x: Float, val y: Float)

    /** The bubble of a marker: its text, its offset in dp and when it shows ("BYCLICK", "ALWAYS"). */
    class Callout(
        val content: String?,
        val anchorX: Float = 0f,
        val anchorY: Float = 0f,
        val display: String? = null
    )
}
