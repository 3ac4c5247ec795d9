package com.syvonix.mop.plugins.maps.map.marker

import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.syvonix.mop.plugins.maps.map.baidu.BaiduMapFragment

/** Draws a marker afresh for an updated model; MarkerManager removes the one it replaces. */
object BaiduMarkerUpdater {
    fun updateMarker(fragment: BaiduMapFragment, model: com.syvonix.mop.plugins.maps.map.model.Marker, opts: MarkerOptions): Marker =
        fragment.baiduMap.addOverlay(opts) as Marker
}
