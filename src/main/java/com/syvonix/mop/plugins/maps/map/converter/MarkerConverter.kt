package com.syvonix.mop.plugins.maps.map.converter

import com.syvonix.mop.plugins.maps.map.model.Marker

object MarkerConverter {
    /**
     * A marker with a custom callout and no image shows the callout itself as its icon (drawn from
     * a view); any other marker shows an image.
     */
    fun usesViewIcon(model: Marker): Boolean = model.iconPath.isNullOrEmpty() && model.customCallout != null
}

/** The applet marker an SDK marker shows: the model kept on it, or null when it was added without one. */
fun com.amap.api.maps.model.Marker.convert(): Marker? = `object` as? Marker

fun com.google.android.gms.maps.model.Marker.convert(): Marker? = tag as? Marker

fun com.tencent.tencentmap.mapsdk.maps.model.Marker.convert(): Marker? = tag as? Marker
