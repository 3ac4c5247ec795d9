package com.syvonix.lib.applet.sdk.location

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A location source: [startLocation] begins updates (one when [singleUpdate]) that go to
 * [callback], converted to [coordType] when one is asked for.
 */
abstract class AbstractLocationClient(
    protected val singleUpdate: Boolean,
    protected val allowBackground: Boolean,
    protected val highAccuracy: Boolean,
    protected val coordType: CoordType?,
    protected val callback: LocationCallback
) {
    var isLocating = false
        private set

    abstract fun startLocation()

    protected fun onStartLocation() {
        isLocating = true
    }

    open fun stopLocation() {
        isLocating = false
    }

    open fun destroy() {
        stopLocation()
    }

    /** Converts between WGS84 and GCJ02; outside China the two are the same. */
    protected fun convertCoordinate(coordinate: Coordinate, from: CoordType, to: CoordType): Coordinate {
        if (from == to || outOfChina(coordinate)) {
            return coordinate
        }
        val offset = gcjOffset(coordinate)
        return if (to == CoordType.GCJ02) {
            Coordinate(coordinate.latitude + offset.latitude, coordinate.longitude + offset.longitude)
        } else {
            Coordinate(coordinate.latitude - offset.latitude, coordinate.longitude - offset.longitude)
        }
    }

    private fun outOfChina(c: Coordinate) =
        c.longitude < 72.004 || c.longitude > 137.8347 || c.latitude < 0.8293 || c.latitude > 55.8271

    /** The GCJ02 offset at a point, in degrees (latitude, longitude). */
    private fun gcjOffset(c: Coordinate): Coordinate {
        val a = 6378245.0
        val ee = 0.00669342162296594323
        val x = c.longitude - 105.0
        val y = c.latitude - 35.0
        var dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x)) +
            (20.0 * sin(6.0 * x * Math.PI) + 20.0 * sin(2.0 * x * Math.PI)) * 2.0 / 3.0 +
            (20.0 * sin(y * Math.PI) + 40.0 * sin(y / 3.0 * Math.PI)) * 2.0 / 3.0 +
            (160.0 * sin(y / 12.0 * Math.PI) + 320 * sin(y * Math.PI / 30.0)) * 2.0 / 3.0
        var dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x)) +
            (20.0 * sin(6.0 * x * Math.PI) + 20.0 * sin(2.0 * x * Math.PI)) * 2.0 / 3.0 +
            (20.0 * sin(x * Math.PI) + 40.0 * sin(x / 3.0 * Math.PI)) * 2.0 / 3.0 +
            (150.0 * sin(x / 12.0 * Math.PI) + 300.0 * sin(x / 30.0 * Math.PI)) * 2.0 / 3.0
        val radLat = c.latitude / 180.0 * Math.PI
        var magic = sin(radLat)
        magic = 1 - ee * magic * magic
        val sqrtMagic = sqrt(magic)
        dLat = dLat * 180.0 / (a * (1 - ee) / (magic * sqrtMagic) * Math.PI)
        dLng = dLng * 180.0 / (a / sqrtMagic * cos(radLat) * Math.PI)
        return Coordinate(dLat, dLng)
    }
}
