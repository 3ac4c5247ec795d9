package com.syvonix.mop.plugins.maps.map.overlay.manager

import com.syvonix.mop.plugins.maps.map.model.Marker

/**
 * The markers an applet shows on one map, whatever its SDK: [M] is the SDK's marker, [O] its
 * marker options. Each SDK's manager draws through its [MarkerFactory].
 */
internal abstract class MarkerManager<M, O> {

    /** The markers this manager put on the map. */
    private val markers = ArrayList<M>()

    /** The marker drawn for each applet marker id. */
    private val markersById = HashMap<Any, M>()

    abstract fun bindMapListeners()

    /** Takes [marker] off the map. */
    abstract fun removeMarker(marker: M)

    open fun newMarkerFactory(): MarkerFactory? = null

    /** A tap on a marker; true when it is handled (the map then does not show its info window). */
    open fun onMarkerClick(marker: M): Boolean = false

    open fun onInfoWindowClick(marker: M) {
    }

    /**
     * Adds a marker from [opts] (no [model]), or draws [model] as the update of the marker with
     * its id, which then goes. Null when this SDK has no factory.
     */
    fun addOrUpdateMarker(opts: O, model: Marker? = null): M? {
        val marker = newMarkerFactory()?.addOrUpdateMarker(opts, model) ?: return null
        if (model != null) {
            val old = markersById.put(model.id ?: model, marker)
            if (old != null && old != marker) {
                remove(old)
            }
        }
        return marker
    }

    /** Takes off the map a marker this manager put there. */
    fun remove(marker: M) {
        if (markers.remove(marker)) {
            markersById.values.remove(marker)
            removeMarker(marker)
        }
    }

    abstract inner class MarkerFactory {
        abstract fun addOrUpdateMarker(opts: O, marker: Marker?): M

        protected fun register(marker: M) {
            if (!markers.contains(marker)) {
                markers.add(marker)
            }
        }
    }
}
