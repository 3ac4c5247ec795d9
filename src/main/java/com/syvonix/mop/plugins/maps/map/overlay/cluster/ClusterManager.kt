package com.syvonix.mop.plugins.maps.map.overlay.cluster

import com.syvonix.mop.plugins.maps.map.cluster.tencent.ClusterRenderer
import com.syvonix.mop.plugins.maps.map.model.LatLng

/**
 * The items clustered on one map: [positionOf] places an item, [addMarker] puts the marker of a
 * cluster on the map (its options made by the renderer) and [removeMarker] takes one off.
 */
class ClusterManager<T, M, O>(
    val positionOf: (T) -> LatLng,
    val addMarker: (ClusterItem<T>, O) -> M,
    val removeMarker: (M) -> Unit
) {
    private val items = ArrayList<T>()

    /** The renderer made for this manager. */
    var renderer: ClusterRenderer<T, M, O, *>? = null
        internal set

    fun addItems(newItems: Collection<T>) {
        items.addAll(newItems)
        cluster()
    }

    fun clearItems() {
        items.clear()
        cluster()
    }

    /** Groups the items again, for the map's current zoom and view. */
    fun cluster() {
        renderer?.render(items)
    }
}
