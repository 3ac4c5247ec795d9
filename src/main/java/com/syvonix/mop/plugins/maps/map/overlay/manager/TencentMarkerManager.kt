/*
 * Connects Tencent map markers to the shared MarkerManager. New markers are added straight to the
 * map, and existing model markers are rebuilt through MarkerRenderer.addMarker2. Either result is
 * registered with the base. bindMapListeners routes marker clicks and info-window clicks to the
 * base's handlers. It also installs an adapter that builds the info window from the marker's
 * converted model, or returns an empty view when there is none.
 */
package com.syvonix.mop.plugins.maps.map.overlay.manager

import android.view.View
import com.syvonix.mop.plugins.maps.map.tencent.TencentMapFragment
import com.syvonix.mop.plugins.maps.map.converter.convert
import com.syvonix.mop.plugins.maps.map.marker.InfoWindowFactory
import com.syvonix.mop.plugins.maps.map.marker.MarkerRenderer
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions

internal class TencentMarkerManager(private val fragment: TencentMapFragment) : MarkerManager<Marker, MarkerOptions>() {

    inner class MarkerFactory : MarkerManager<Marker, MarkerOptions>.MarkerFactory() {
        override fun addOrUpdateMarker(opts: MarkerOptions, marker: com.syvonix.mop.plugins.maps.map.model.Marker?): Marker {
            val addedMarker = if (marker == null) {
                fragment.map.addMarker(opts)
            } else {
                // Updates of an existing model marker go through MarkerRenderer.addMarker2, and
                // the marker it returns is registered just like a newly added one.
                MarkerRenderer.addMarker2(fragment, marker, opts)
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
            setOnInfoWindowClickListener(object : TencentMap.OnInfoWindowClickListener {
                override fun onInfoWindowClick(marker: Marker) {
                    // The label is needed here. Inside the anonymous listener, an unqualified
                    // onInfoWindowClick would call the listener's own override and recurse instead
                    // of reaching the manager's handler.
                    this@TencentMarkerManager.onInfoWindowClick(marker)
                }

                override fun onInfoWindowClickLocation(windowWidth: Int, windowHeight: Int, x: Int, y: Int) {
                }
            })
            setOnMarkerClickListener { marker ->
                onMarkerClick(marker)
            }
            setInfoWindowAdapter(object : TencentMap.InfoWindowAdapter {
                override fun getInfoContents(marker: Marker): View? {
                    return null
                }

                override fun getInfoWindow(marker: Marker): View {
                    val context = fragment.context
                    // Markers without attached data get an empty info window
                    val model = marker.convert() ?: return View(context)
                    // createInfoWindow's result is forced with !!. A null view for a converted
                    // model throws NullPointerException while the map asks for the window.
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
