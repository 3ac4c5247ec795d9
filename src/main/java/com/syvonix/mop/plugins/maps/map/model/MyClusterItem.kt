package com.syvonix.mop.plugins.maps.map.model

/** An applet marker taking part in clustering. */
class MyClusterItem(val marker: Marker) {
    val position: LatLng
        get() = LatLng(marker.latitude, marker.longitude)
}
