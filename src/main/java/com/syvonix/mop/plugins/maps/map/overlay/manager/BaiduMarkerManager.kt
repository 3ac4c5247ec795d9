/*
 * Connects Baidu map markers to the shared MarkerManager. New markers are added as overlays,
 * existing model markers go through BaiduMarkerUpdater, and each result is registered with the
 * base. Only marker clicks are forwarded, and no info window adapter is installed.
 */
package com.syvonix.mop.plugins.maps.map.overlay.manager

import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.syvonix.mop.plugins.maps.map.baidu.BaiduMapFragment
import com.syvonix.mop.plugins.maps.map.marker.BaiduMarkerUpdater

internal class BaiduMarkerManager(private val fragment: BaiduMapFragment) : MarkerManager<Marker, MarkerOptions>() {

    inner class MarkerFactory : MarkerManager<Marker, MarkerOptions>.MarkerFactory() {
        override fun addOrUpdateMarker(opts: MarkerOptions, marker: com.syvonix.mop.plugins.maps.map.model.Marker?): Marker {
            val addedMarker = if (marker == null) {
                // addOverlay returns a general Overlay. Because opts is a MarkerOptions, the
                // result is a Marker.
                fragment.baiduMap.addOverlay(opts)
            } else {
                // The trailing cast applies to this branch as well. Whatever the updater returns
                // must be a Baidu Marker, or a ClassCastException is thrown.
                BaiduMarkerUpdater.updateMarker(fragment, marker, opts)
            } as Marker
            super.register(addedMarker)
            return addedMarker
        }
    }

    override fun newMarkerFactory(): MarkerManager<Marker, MarkerOptions>.MarkerFactory? {
        return MarkerFactory()
    }

    override fun bindMapListeners() {
        fragment.baiduMap.apply {
            setOnMarkerClickListener { marker: Marker ->
                onMarkerClick(marker)
            }
        }
    }

    override fun removeMarker(marker: Marker) {
        marker.hideInfoWindow()
        marker.remove()
    }
}
