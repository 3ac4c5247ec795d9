package com.syvonix.mop.plugins.maps.location.client

import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.sdk.location.AbstractLocationClient
import com.syvonix.lib.applet.sdk.location.CoordType
import com.syvonix.lib.applet.sdk.location.LocationCallback
import com.syvonix.mop.plugins.maps.location.LocationUtils

/**
 * Runs one location request at a time for an applet: the fused client where Play services are
 * there, else the Tencent client.
 */
class LocationHelper(private val host: Host) {

    private var client: AbstractLocationClient? = null

    fun startLocation(isHighAccuracy: Boolean, coordType: CoordType, callback: LocationCallback) {
        release()
        val context = host.activity
        client = if (LocationUtils.isGoogleLocationAvailable(context)) {
            GoogleLocationClient(context, true, false, isHighAccuracy, coordType, callback)
        } else {
            TencentLocationClient(context, true, false, isHighAccuracy, coordType, callback)
        }.also { it.startLocation() }
    }

    fun release() {
        client?.destroy()
        client = null
    }
}
