/*
 * Holds what a concrete location client needs: its request flags, the caller's LocationCallback
 * and coordinate conversion. Subclasses implement startLocation, may override stopLocation, and
 * call onStartLocation and convertCoordinate as fixes arrive. destroy runs stopLocation, so an
 * override of destroy that calls super keeps that step. convertCoordinate returns its input
 * unchanged when both systems match or the point lies outside the bounding box. Otherwise it adds
 * the offset to go to GCJ02, or removes it by repeated estimates to go back to WGS84.
 */
package com.syvonix.lib.applet.sdk.location

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Base of the location clients: the request settings, the caller's callback and the conversion
 * between WGS84 and GCJ02 (GCJ02 offsets only points inside China; elsewhere both are the same).
 */
abstract class AbstractLocationClient(
    protected val singleUpdate: Boolean,
    protected val allowBackground: Boolean,
    protected val highAccuracy: Boolean,
    protected val coordType: CoordType?,
    protected val callback: LocationCallback
) {

    abstract fun startLocation()

    /**
     * Does nothing by default, so a client with nothing to stop need not override it.
     */
    open fun stopLocation() {
    }

    open fun destroy() {
        stopLocation()
    }

    protected fun onStartLocation() {
        callback.onStartLocation()
    }

    protected fun convertCoordinate(coordinate: Coordinate, from: CoordType, to: CoordType): Coordinate {
        // In both of these cases the same object comes back, not a copy.
        if (from == to || outOfChina(coordinate)) {
            return coordinate
        }
        return if (to == CoordType.GCJ02) wgs84ToGcj02(coordinate) else gcj02ToWgs84(coordinate)
    }

    /**
     * This is a rough bounding box in degrees. For example, longitude 2.35 is below 72.004, so
     * that point counts as outside and is never shifted.
     */
    private fun outOfChina(c: Coordinate): Boolean =
        c.longitude < 72.004 || c.longitude > 137.8347 || c.latitude < 0.8293 || c.latitude > 55.8271

    private fun wgs84ToGcj02(c: Coordinate): Coordinate {
        val d = offset(c.latitude, c.longitude)
        return Coordinate(c.latitude + d.latitude, c.longitude + d.longitude)
    }

    // The offset is nearly constant over a few metres, so a few rounds of subtracting the offset at
    // the current guess converge well below a centimetre.
    private fun gcj02ToWgs84(c: Coordinate): Coordinate {
        var lat = c.latitude
        var lng = c.longitude
        // Each round recomputes the offset at the latest WGS84 guess and subtracts it from the
        // original GCJ02 point, never from the previous guess.
        repeat(3) {
            val d = offset(lat, lng)
            lat = c.latitude - d.latitude
            lng = c.longitude - d.longitude
        }
        return Coordinate(lat, lng)
    }

    /** GCJ02 minus WGS84 at a WGS84 point, in degrees. */
    private fun offset(lat: Double, lng: Double): Coordinate {
        val a = 6378245.0
        val ee = 0.00669342162296594323
        // x and y are degrees from longitude 105 and latitude 35. For example, the point 39.9,
        // 116.4 gives x = 11.4 and y = 4.9.
        val x = lng - 105.0
        val y = lat - 35.0
        // Polynomial and sine terms of x and y give the raw latitude shift, which is scaled to
        // degrees further down.
        var dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x)) +
                (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0 +
                (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0 +
                (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        var dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x)) +
                (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0 +
                (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0 +
                (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        // magic becomes 1 - ee times the square of sin(lat), which feeds both scalings below.
        val radLat = lat / 180.0 * PI
        var magic = sin(radLat)
        magic = 1 - ee * magic * magic
        val sqrtMagic = sqrt(magic)
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * PI)
        // The longitude shift also divides by cos(radLat), so the same raw shift spans more
        // degrees further from the equator.
        dLng = (dLng * 180.0) / (a / sqrtMagic * cos(radLat) * PI)
        return Coordinate(dLat, dLng)
    }
}
