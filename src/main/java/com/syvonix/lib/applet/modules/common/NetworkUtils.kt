/*
 * Reads the active network's transports. Wifi or ethernet report "wifi", cellular is refined
 * through TelephonyManager's network type, other transports are "unknown", and no active network
 * is "none". getCurrentStatus treats only "2g" as weak and maps a missing connectivity service to
 * "unknown". getNetName is an alias of getNetworkType.
 */
package com.syvonix.lib.applet.modules.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import org.json.JSONObject

/** The device's network as applets see it ("wifi", "2g".."5g", "unknown", "none"). */
object NetworkUtils {
    /** The connection state now: its type and whether it is a slow one. */
    class NetworkStatus(val networkType: String, val isWeak: Boolean)

    @JvmStatic
    fun getNetworkType(context: Context): String? {
        /**
         * Null comes back only when the connectivity service is unavailable, so callers must
         * supply their own fallback.
         */
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } ?: return "none"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> cellularType(context)
            else -> "unknown"
        }
    }

    @Suppress("DEPRECATION", "MissingPermission")
    private fun cellularType(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return "unknown"
        return try {
            // Any type not listed, such as UMTS or HSPA, falls to "3g". Reading networkType
            // without phone-state permission throws SecurityException, which is answered as
            // "unknown".
            when (tm.networkType) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT -> "2g"
                TelephonyManager.NETWORK_TYPE_LTE -> "4g"
                TelephonyManager.NETWORK_TYPE_NR -> "5g"
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> "unknown"
                else -> "3g"
            }
        } catch (e: SecurityException) {
            "unknown"
        }
    }

    @JvmStatic
    fun getNetName(context: Context): String? = getNetworkType(context)

    @JvmStatic
    fun getCurrentStatus(context: Context): NetworkStatus {
        val type = getNetworkType(context) ?: "unknown"
        // Example: a GPRS link gives NetworkStatus("2g", true), while LTE gives ("4g", false) and
        // wifi gives ("wifi", false).
        return NetworkStatus(type, type == "2g")
    }

    /** `{"networkType":..., "weakNet":...}` for the applet's startup globals. */
    @JvmStatic
    fun getWeakNetworkInfo(status: NetworkStatus): JSONObject =
        JSONObject().put("networkType", status.networkType).put("weakNet", status.isWeak)
}
