package com.syvonix.mop.plugins.maps.map.marker

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.syvonix.mop.plugins.maps.map.amap.AMapFragment

/**
 * Draws a marker afresh for an updated model; MarkerManager removes the one it replaces. The model
 * is kept on the marker, and gives the position when the options have none.
 */
object AMapMarkerUpdater {
    fun updateMarker(fragment: AMapFragment, model: com.syvonix.mop.plugins.maps.map.model.Marker, opts: MarkerOptions): Marker {
        if (opts.position == null) {
            opts.position(LatLng(model.latitude, model.longitude))
        }
        return fragment.map.addMarker(opts).apply { `object` = model }
    }
}
