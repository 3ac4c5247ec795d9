/*
 * Detects SDKs by probing for classes on the classpath. The three picker queries give the same
 * answer: the first map SDK in MAP_SDKS order whose class loads, or null when none does. Location
 * works either through Google's fused client, when its class exists and Play services report
 * SUCCESS, or through the Tencent location manager, whose class alone is enough.
 */
package com.syvonix.mop.plugins.maps.location

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/** Which SDKs the location API can use on this device. */
object LocationUtils {

    /** The map SDKs the pickers can show, best first, each by the class that must be there. */
    private val MAP_SDKS = linkedMapOf(
        "tencent" to "com.tencent.tencentmap.mapsdk.maps.TencentMap",
        "amap" to "com.amap.api.maps.AMap",
        "google" to "com.google.android.gms.maps.GoogleMap",
        "baidu" to "com.baidu.mapapi.map.BaiduMap"
    )

    fun getChooseLocationSdk(context: Context): String? = mapSdk()

    fun getOpenLocationSdk(context: Context): String? = mapSdk()

    fun getChoosePoiSdk(context: Context): String? = mapSdk()

    /** A fused (Google) client needs Play services; the Tencent client needs only its SDK. */
    fun hasLocationClientCanUse(context: Context): Boolean =
        isGoogleLocationAvailable(context) || isClassPresent("com.tencent.map.geolocation.TencentLocationManager")

    /**
     * && short-circuits, so Play services are queried only when the location class is present.
     */
    fun isGoogleLocationAvailable(context: Context): Boolean =
        isClassPresent("com.google.android.gms.location.LocationServices") &&
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /**
     * For example, with only the AMap and Google map classes present, this returns "amap" because
     * amap comes first.
     */
    private fun mapSdk(): String? = MAP_SDKS.entries.firstOrNull { isClassPresent(it.value) }?.key

    /**
     * Only ClassNotFoundException counts as absent, so any other error while loading propagates.
     */
    private fun isClassPresent(name: String): Boolean = try {
        Class.forName(name)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
