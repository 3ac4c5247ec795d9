package com.syvonix.mop.plugins.maps.location.client

import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.sdk.location.AbstractLocationClient
import com.syvonix.lib.applet.sdk.location.CoordType
import com.syvonix.lib.applet.sdk.location.LocationCallback
import com.syvonix.lib.applet.sdk.location.model.Location
import com.syvonix.mop.plugins.maps.location.LocationUtils

/**
 * Runs single location requests for an applet: the fused client where Play services are there,
 * else the Tencent client. Each client goes once it has answered; [release] ends those still
 * running.
 */
class LocationHelper(private val host: Host) {

    private val clients = ArrayList<AbstractLocationClient>()

    fun startLocation(isHighAccuracy: Boolean, coordType: CoordType, callback: LocationCallback) {
        val context = host.activity
        lateinit var client: AbstractLocationClient
        val answer = object : LocationCallback {
            override fun onLocationResult(location: Location) {
                finish(client)
                callback.onLocationResult(location)
            }

            override fun onFailure(message: String?) {
                finish(client)
                callback.onFailure(message)
            }

            override fun onStartLocation() {
                callback.onStartLocation()
            }
        }
        client = if (LocationUtils.isGoogleLocationAvailable(context)) {
            GoogleLocationClient(context, true, false, isHighAccuracy, coordType, answer)
        } else {
            TencentLocationClient(context, true, false, isHighAccuracy, coordType, answer)
        }
        clients.add(client)
        client.startLocation()
    }

    private fun finish(client: AbstractLocationClient) {
        if (clients.remove(client)) {
            client.destroy()
        }
    }

    fun release() {
        clients.toList().forEach { finish(it) }
    }
}
