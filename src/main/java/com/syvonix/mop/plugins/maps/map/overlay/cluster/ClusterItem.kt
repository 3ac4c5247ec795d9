package com.syvonix.mop.plugins.maps.map.overlay.cluster

import com.syvonix.mop.plugins.maps.map.model.LatLng

/** A group of items shown as one marker, at the mean of their positions. */
class ClusterItem<T>(val position: LatLng, val items: List<T>) {
    val size: Int
        get() = items.size
}
