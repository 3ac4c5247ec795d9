package com.syvonix.mop.plugins.maps.map.marker

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.syvonix.mop.plugins.maps.map.google.GoogleMapFragment

/**
 * Draws a marker afresh for an updated model; MarkerManager removes the one it replaces. The model
 * is kept on the marker, and gives the position when the options have none.
 */
object GoogleMarkerUpdater {
    fun updateMarker(fragment: GoogleMapFragment, model: com.syvonix.mop.plugins.maps.map.model.Marker, opts: MarkerOptions): Marker {
        if (opts.position == null) {
            opts.position(LatLng(model.latitude, model.longitude))
        }
        return fragment.getGoogleMap().addMarker(opts).apply { tag = model }
    }
}
