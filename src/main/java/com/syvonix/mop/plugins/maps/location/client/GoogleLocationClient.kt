/*
 * Wraps the Google fused location provider in the AbstractLocationClient contract. startLocation
 * builds its behaviour from the flags: locationRequest sets priority and interval, updates arrive
 * on the main looper in locationCallback, and deliverLocation turns each android Location into the
 * SDK Location passed to callback. In single-update mode the first result stops updates, and a
 * 5000 ms timeout falls back to the last known location through requestLastLocation. stopLocation
 * cancels both the updates and that timeout. The low-accuracy single-update path tries the cached
 * location before asking for a fresh fix.
 */
package com.syvonix.mop.plugins.maps.location.client

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.location.AbstractLocationClient
import com.syvonix.lib.applet.sdk.location.CoordType
import com.syvonix.lib.applet.sdk.location.Coordinate
import com.syvonix.lib.applet.sdk.location.LocationCallback
import com.syvonix.lib.applet.sdk.location.model.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.util.Locale
import com.google.android.gms.location.LocationCallback as GeoLocationCallback

class GoogleLocationClient(
    context: Context,
    singleUpdate: Boolean,
    allowBackground: Boolean,
    highAccuracy: Boolean,
    coordType: CoordType?,
    callback: LocationCallback
) : AbstractLocationClient(
    singleUpdate,
    allowBackground,
    highAccuracy,
    coordType,
    callback
) {

    /**
     * Only timeoutRunnable is posted here, and stopLocation removes it, so every path that stops
     * updates also cancels a pending timeout.
     */
    private val handler = Handler()

    // Single-update timeout: stop updates and fall back to the last known location.
    private val timeoutRunnable = Runnable {
        stopLocation()
        requestLastLocation()
    }

    /**
     * Kept nullable so destroy can drop it; after that every ?. call on it does nothing.
     */
    private var fusedClient: FusedLocationProviderClient? =
        LocationServices.getFusedLocationProviderClient(context.applicationContext)

    /**
     * Example: singleUpdate=true with highAccuracy=false gives balanced power at 1000 ms;
     * singleUpdate=true with highAccuracy=true gives high accuracy at 2000 ms; continuous mode
     * gives high accuracy at 1000 ms. The fastest interval is 1000 ms in every case.
     */
    private val locationRequest: LocationRequest = LocationRequest.create()
        .apply {
            if (!highAccuracy && singleUpdate) {
                setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                setInterval(1000L)
            } else {
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                setInterval(if (singleUpdate) 2000L else 1000L)
            }
            setFastestInterval(1000L)
        }

    private val locationCallback: GeoLocationCallback =
        object : GeoLocationCallback() {
            // Stopping before delivery in single-update mode ends the stream after this result. A
            // null result or lastLocation falls back to the cached location.
            override fun onLocationResult(locationResult: LocationResult?) {
                if (singleUpdate) {
                    stopLocation()
                }
                locationResult?.lastLocation?.deliverLocation() ?: requestLastLocation()
            }
        }

    override fun destroy() {
        super.destroy()
        fusedClient = null
    }

    @SuppressLint("MissingPermission")
    override fun startLocation() {
        onStartLocation()
        if (singleUpdate && !highAccuracy) {
            // Use the cached location when present. When it is null or cannot be read, a fresh fix
            // is requested.
            val requestFreshFix = {
                fusedClient?.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.getMainLooper()
                )
                handler.postDelayed(timeoutRunnable, 5000L)
            }
            // A non-null cached fix is delivered at once, and no timeout is armed on this path. A
            // null fix or a failed task goes to requestFreshFix.
            fusedClient?.lastLocation?.addOnSuccessListener { location ->
                if (location != null) {
                    stopLocation()
                    location.deliverLocation()
                } else {
                    requestFreshFix()
                }
            }?.addOnFailureListener { requestFreshFix() }
        } else {
            // Reached for high-accuracy or continuous requests; continuous updates run until
            // stopLocation is called.
            fusedClient?.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
            if (singleUpdate) {
                handler.postDelayed(timeoutRunnable, 5000L)
            }
        }
    }

    /**
     * Runs from the timeout, from the single-update callback and from the cached-fix path, so the
     * same teardown applies whichever finishes first.
     */
    override fun stopLocation() {
        super.stopLocation()
        fusedClient?.removeLocationUpdates(locationCallback)
        handler.removeCallbacks(timeoutRunnable)
    }

    @SuppressLint("MissingPermission")
    private fun requestLastLocation() {
        val lastLocation = fusedClient?.lastLocation
        lastLocation?.addOnSuccessListener { location ->
            if (location != null) {
                location.deliverLocation()
            } else {
                FLog.d("GoogleLocationClient", "located failure! location is null")
                if (singleUpdate) {
                    callback.onFailure("located failure! location is null")
                }
            }
        }
        lastLocation?.addOnFailureListener { exception ->
            "located failure! exception:${exception.message}".also {
                FLog.d("GoogleLocationClient", it)
                if (singleUpdate) {
                    callback.onFailure(it)
                }
            }
        }
    }

    /**
     * Fields the fix lacks become zero; for example, a fix without altitude reports 0.0. Vertical
     * accuracy is read only on API 26+, and accuracy fills both the accuracy slot and the last
     * Location argument.
     */
    private fun android.location.Location.deliverLocation() {
        FLog.d(
            "GoogleLocationClient", "locationResult: provider:$provider, latitude:$latitude" +
                    ", longitude:$longitude, accuracy:$accuracy, altitude:$altitude" +
                    ", speed:$speed${
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ", verticalAccuracyMeters:$verticalAccuracyMeters"
                        } else {
                            ""
                        }
                    }"
        )

        val tAccuracy: Float
        val tAltitude: Double
        val tSpeed: Float
        val tVerticalAccuracy: Double

        if (hasAccuracy()) {
            tAccuracy = accuracy
        } else {
            tAccuracy = 0f
        }

        if (hasAltitude()) {
            tAltitude = altitude
        } else {
            tAltitude = 0.0
        }

        if (hasSpeed()) {
            tSpeed = speed
        } else {
            tSpeed = 0f
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasVerticalAccuracy()) {
            tVerticalAccuracy = verticalAccuracyMeters.toDouble()
        } else {
            tVerticalAccuracy = 0.0
        }

        // Fused coordinates are treated as WGS84. With coordType null no conversion happens and
        // the type name is "wgs84"; with GCJ02 the point is converted and the name becomes
        // "gcj02".
        var coord = Coordinate(latitude, longitude)
        coordType?.also {
            coord = convertCoordinate(coord, CoordType.WGS84, it)
        }
        callback.onLocationResult(
            Location(
                coordType?.name?.lowercase(Locale.getDefault()) ?: "wgs84",
                coord.latitude, coord.longitude, tAccuracy.toDouble(), tAltitude, tSpeed.toDouble(),
                tVerticalAccuracy, tAccuracy.toDouble()
            )
        )
    }
}
