/*
 * Adapts the Tencent location SDK to AbstractLocationClient, with this class acting as its
 * listener. init passes the stored privacy consent to the SDK, then configures the manager
 * (coordinate type, mock off, system cache on) and a request shaped by the accuracy and
 * single-update flags. startLocation registers the listener and reports a start failure through
 * callback. onLocationChanged converts each fix to the requested coordinate type and forwards it.
 * In single-update mode the first callback stops updates, whether it succeeded or not.
 */
package com.syvonix.mop.plugins.maps.location.client

import android.content.Context
import android.util.Log
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.location.AbstractLocationClient
import com.syvonix.lib.applet.sdk.location.CoordType
import com.syvonix.lib.applet.sdk.location.Coordinate
import com.syvonix.lib.applet.sdk.location.LocationCallback
import com.syvonix.lib.applet.sdk.location.model.Location
import com.syvonix.mop.plugins.maps.map.initializer.PrivacyConsent
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import java.util.Locale

class TencentLocationClient(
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
), TencentLocationListener {

    /**
     * Both are cleared in destroy. A later startLocation then gets a null errno and takes the
     * failure branch.
     */
    private var locationManager: TencentLocationManager? = null
    private var locationRequest: TencentLocationRequest? = null

    init {
        // Consent is set before the manager is built. Any throwable from the SDK call is
        // swallowed, so construction continues either way.
        val privacyConsent = PrivacyConsent.isUserAgreePrivacy(context)
        try {
            TencentLocationManager.setUserAgreePrivacy(privacyConsent)
        } catch (e: Throwable) {}

        locationManager = TencentLocationManager(context.applicationContext).apply {
            // A null coordType or any other value leaves the SDK's default coordinate type.
            when (coordType) {
                CoordType.GCJ02 -> setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02)
                CoordType.WGS84 -> setCoordinateType(TencentLocationManager.COORDINATE_TYPE_WGS84)
                else -> {}
            }
            setMockEnable(false)
            setSystemCacheEnable(true)
        }

        // create() is handled as possibly null, which would leave locationRequest null. Example:
        // low-accuracy single update uses 1000 ms; high-accuracy single update prefers GPS with a
        // 5000 ms GPS timeout and uses 2000 ms; continuous mode uses 1000 ms.
        locationRequest = TencentLocationRequest.create()
            ?.apply {
                if (!highAccuracy && singleUpdate) {
                    setLocMode(11)
                    setInterval(1000L)
                } else {
                    setLocMode(10)
                    if (singleUpdate) {
                        setGpsFirst(true)
                        setGpsFirstTimeOut(5000L.toInt())
                    }
                    setInterval(if (singleUpdate) 2000L else 1000L)
                }
                setRequestLevel(0)
                setAllowCache(true)
                setAllowDirection(false)
            }
    }

    override fun destroy() {
        super.destroy()
        locationManager = null
        locationRequest = null
    }

    override fun onLocationChanged(
        location: TencentLocation?,
        error: Int,
        reason: String?
    ) {
        // Stops before the error check, so a single update ends on the first callback even when it
        // reports an error.
        if (singleUpdate) {
            stopLocation()
        }

        if (error == TencentLocation.ERROR_OK && location != null) {
            FLog.d(
                "TencentLocationClient", "locationResult: provider:${location.provider}" +
                        ", latitude:${location.latitude}, longitude:${location.longitude}" +
                        ", accuracy:${location.accuracy}, altitude:${location.altitude}" +
                        ", speed:${location.speed}"
            )

            val accuracy = location.accuracy
            val altitude = location.altitude
            val speed = location.speed
            // Any coordinate type other than GCJ02 is treated as WGS84.
            val type = if (location.coordinateType == TencentLocationManager.COORDINATE_TYPE_GCJ02) {
                CoordType.GCJ02
            } else {
                CoordType.WGS84
            }

            var coord = Coordinate(location.latitude, location.longitude)
            // Converts from the type the SDK reported to the requested type. The reported name is
            // the requested type, or the source type when none was requested. Vertical accuracy is
            // always 0.0.
            coordType?.also {
                coord = convertCoordinate(coord, type, it)
            }

            callback.onLocationResult(
                Location((coordType ?: type).name.lowercase(Locale.getDefault()), coord.latitude, coord.longitude,
                    accuracy.toDouble(), altitude, speed.toDouble(), 0.0, accuracy.toDouble())
            )
        } else {
            "located failure! tencent error:$error reason:$reason".also {
                FLog.d("TencentLocationClient", it)
                // Per-fix errors reach callback only in single-update mode; continuous mode just
                // logs them.
                if (singleUpdate) {
                    callback.onFailure(it)
                }
            }
        }
    }

    /**
     * Status updates are ignored.
     */
    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {}

    override fun startLocation() {
        val errno = locationManager?.requestLocationUpdates(locationRequest, this)
        // Only errno 0 counts as a successful start. A non-zero code, or a null errno from a
        // missing manager, stops updates and sends a message chosen by the code; null and unlisted
        // codes use the last branch.
        if (errno != null && errno == 0) {
            onStartLocation()
        } else {
            stopLocation()
            "腾讯定位SDK：${when (errno) {
                1 -> "设备缺少使用腾讯定位服务需要的基本条件"
                2 -> "manifest 中配置的 key 不正确"
                3 -> "自动加载libtencentloc.so失败"
                4 -> "未设置或未同意用户隐私"
                else -> "未知错误"
            }}".also {
                Log.e("TencentLocationClient", it)
                callback.onFailure(it)
            }
        }
    }

    /**
     * Runs super first, then unregisters this listener from the manager if it still exists.
     */
    override fun stopLocation() {
        super.stopLocation()
        locationManager?.removeUpdates(this)
    }
}
