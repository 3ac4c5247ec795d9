/*
 * Adapts the generic cluster renderer to the Tencent map SDK by converting between the plugin's
 * LatLng and TencentLatLng in both directions and wrapping bitmaps as Tencent icon descriptors.
 * The projection and zoom are read from the map on each call rather than cached, so the results
 * follow camera moves. Projection and bounds travel through the base class as Any.
 * getVisibleBounds and isPointVisible cast them back, so they accept only values that came from
 * getProjection and getVisibleBounds of this class.
 */
package com.syvonix.mop.plugins.maps.map.cluster.tencent

import android.content.Context
import android.graphics.Bitmap
import com.syvonix.mop.plugins.maps.map.overlay.cluster.ClusterItem
import com.syvonix.mop.plugins.maps.map.overlay.cluster.ClusterManager
import com.syvonix.mop.plugins.maps.map.model.LatLng
import com.syvonix.mop.plugins.maps.map.model.MyClusterItem
import com.syvonix.mop.plugins.maps.map.model.TencentLatLng
import com.tencent.tencentmap.mapsdk.maps.Projection
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions

internal class TencentClusterRenderer(context: Context, private val map: TencentMap, clusterManager: ClusterManager<MyClusterItem, Marker, MarkerOptions>)
    : ClusterRenderer<MyClusterItem, Marker, MarkerOptions, BitmapDescriptor>(context, clusterManager) {

    override fun getProjection(): Any {
        return map.projection
    }

    override fun getVisibleBounds(projection: Any): Any {
        // The cast throws ClassCastException for anything other than a Tencent Projection, such as
        // a projection object from another map SDK.
        projection as Projection
        var visibleRegion: LatLngBounds
        try {
            visibleRegion = projection.visibleRegion.latLngBounds
        } catch (e: Exception) {
            // The exception is logged and not rethrown. With the fallback bounds, isPointVisible
            // treats points away from (0, 0) as not visible.
            e.printStackTrace()
            // Fall back to bounds around (0, 0) when the visible region is unavailable
            visibleRegion = LatLngBounds.Builder().include(TencentLatLng(0.0, 0.0)).build()
        }

        return visibleRegion
    }

    override fun isPointVisible(visibleBounds: Any, point: LatLng): Boolean {
        return (visibleBounds as LatLngBounds).contains(TencentLatLng(point.latitude, point.longitude))
    }

    override fun getZoom(): Float {
        // A null camera position gives a zoom of 0f instead of throwing.
        return map.cameraPosition?.zoom ?: 0f
    }

    override fun createIcon(bitmap: Bitmap): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    override fun applyIcon(markerOptions: MarkerOptions, bd: BitmapDescriptor) {
        markerOptions.icon(bd)
    }

    /**
     * Copies the coordinates into a new plugin LatLng, so callers do not get the SDK's position
     * object.
     */
    override fun getMarkerPosition(marker: Marker): LatLng {
        val position = marker.position
        return LatLng(position.latitude, position.longitude)
    }

    override fun createMarkerOptions(position: LatLng): MarkerOptions {
        return MarkerOptions(TencentLatLng(position.latitude, position.longitude))
    }

    override fun setMarkerPosition(marker: Marker, position: LatLng) {
        marker.position = TencentLatLng(position.latitude, position.longitude)
    }

    override fun configureClusterMarker(cluster: ClusterItem<MyClusterItem>, markerOptions: MarkerOptions) {
        // The base configuration runs first, so the z-index set afterwards replaces any value the
        // base applied.
        super.configureClusterMarker(cluster, markerOptions)
        // Keep cluster markers above all other markers
        markerOptions.zIndex(Float.MAX_VALUE)
    }
}
