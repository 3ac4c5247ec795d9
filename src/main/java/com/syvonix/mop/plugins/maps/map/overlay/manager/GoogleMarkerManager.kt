/*
 * Connects Google Maps markers to the shared MarkerManager. The factory creates a marker or
 * updates an existing model marker through GoogleMarkerUpdater, and it registers the result with
 * the base either way. bindMapListeners forwards marker clicks and info-window clicks to the
 * base's handlers. It also installs an adapter that draws each info window from the model
 * converted out of the marker, or shows an empty view when there is no model.
 */
package com.syvonix.mop.plugins.maps.map.overlay.manager

import android.view.View
import com.syvonix.mop.plugins.maps.map.google.GoogleMapFragment
import com.syvonix.mop.plugins.maps.map.converter.convert
import com.syvonix.mop.plugins.maps.map.marker.GoogleMarkerUpdater
import com.syvonix.mop.plugins.maps.map.marker.InfoWindowFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

internal class GoogleMarkerManager(private val fragment: GoogleMapFragment) : MarkerManager<Marker, MarkerOptions>() {

    inner class MarkerFactory : MarkerManager<Marker, MarkerOptions>.MarkerFactory() {
        override fun addOrUpdateMarker(opts: MarkerOptions, marker: com.syvonix.mop.plugins.maps.map.model.Marker?): Marker {
            // New markers are added to the GoogleMap returned by getGoogleMap(). An existing model
            // marker is passed with opts to GoogleMarkerUpdater instead.
            val addedMarker = if (marker == null) {
                fragment.getGoogleMap().addMarker(opts)
            } else {
                GoogleMarkerUpdater.updateMarker(fragment, marker, opts)
            }
            super.register(addedMarker)
            return addedMarker
        }
    }

    override fun newMarkerFactory(): MarkerManager<Marker, MarkerOptions>.MarkerFactory? {
        return MarkerFactory()
    }

    override fun bindMapListeners() {
        fragment.getGoogleMap().apply {
            setOnInfoWindowClickListener { marker ->
                onInfoWindowClick(marker)
            }
            setOnMarkerClickListener { marker: Marker ->
                onMarkerClick(marker)
            }
            setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                // getInfoWindow below never returns null, so Google Maps uses its view for the
                // whole window and never falls back to these contents.
                override fun getInfoContents(marker: Marker): View? {
                    return null
                }

                override fun getInfoWindow(marker: Marker): View {
                    val context = fragment.context
                    // Markers without attached data get an empty info window
                    val model = marker.convert() ?: return View(context)
                    // createInfoWindow's result is forced with !!. It must return a view for every
                    // converted model, or a NullPointerException is thrown.
                    return InfoWindowFactory.createInfoWindow(
                            context,
                            fragment.host,
                            fragment,
                            model
                    )!!
                }
            })
        }
    }

    override fun removeMarker(marker: Marker) {
        marker.remove()
    }
}
