/*
 * Connects AMap markers to the shared MarkerManager. The factory adds a new marker or hands an
 * existing model marker to AMapMarkerUpdater, and it registers the resulting marker with the base
 * in both cases. bindMapListeners sends AMap marker clicks and info-window clicks to the base
 * class's handlers. It also installs an adapter that builds each info window view from the
 * marker's converted model.
 */
package com.syvonix.mop.plugins.maps.map.overlay.manager

import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.syvonix.mop.plugins.maps.map.amap.AMapFragment
import com.syvonix.mop.plugins.maps.map.converter.convert
import com.syvonix.mop.plugins.maps.map.marker.AMapMarkerUpdater
import com.syvonix.mop.plugins.maps.map.marker.InfoWindowFactory

internal class AMapMarkerManager(private val fragment: AMapFragment) : MarkerManager<Marker, MarkerOptions>() {

    inner class MarkerFactory : MarkerManager<Marker, MarkerOptions>.MarkerFactory() {
        override fun addOrUpdateMarker(opts: MarkerOptions, marker: com.syvonix.mop.plugins.maps.map.model.Marker?): Marker {
            // A null model marker means a new AMap marker is created from opts. Otherwise the
            // updater produces the marker for the existing model.
            val addedMarker = if (marker == null) {
                fragment.map.addMarker(opts)
            } else {
                AMapMarkerUpdater.updateMarker(fragment, marker, opts)
            }
            super.register(addedMarker)
            return addedMarker
        }
    }

    override fun newMarkerFactory(): MarkerManager<Marker, MarkerOptions>.MarkerFactory? {
        return MarkerFactory()
    }

    override fun bindMapListeners() {
        fragment.map.apply {
            setOnInfoWindowClickListener { marker ->
                onInfoWindowClick(marker)
            }
            setOnMarkerClickListener { marker: Marker ->
                onMarkerClick(marker)
            }
            setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
                override fun getInfoContents(marker: Marker): View? {
                    return null
                }

                override fun getInfoWindow(marker: Marker): View {
                    val context = fragment.context
                    // Markers without attached data get an empty info window
                    if (marker.`object` == null) {
                        return View(context)
                    }
                    // Once the marker's object is set, convert() must return a model and
                    // createInfoWindow must return a view. Both are forced with !!, so a null from
                    // either throws NullPointerException.
                    return InfoWindowFactory.createInfoWindow(
                            context,
                            fragment.host,
                            fragment,
                            marker.convert()!!
                    )!!
                }
            })
        }
    }

    override fun removeMarker(marker: Marker) {
        marker.remove()
    }
}
