/*
 * Answers the applet's system-info queries. Each builds a fresh JSONObject from the host
 * activity's resources, system services and permission state at the moment of the call, with
 * nothing cached. getSystemInfo starts from the window facts and merges the device, app and
 * setting facts into that same object. Pixel sizes go through dp and are rounded to the nearest
 * unit.
 */
package com.syvonix.lib.applet.api.deviceapi

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.res.Configuration
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import com.syvonix.lib.applet.api.download.RequestModuleHandler
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.permission.isPermissionGranted
import org.json.JSONObject
import java.util.Locale

/** The device, window and app facts an applet can ask for; sizes in dp. */
class SystemInfoHandler(private val host: Host) {
    /**
     * Taken once at construction, so every answer describes that one activity.
     */
    private val activity = host.activity

    /**
     * Rounds to the nearest dp. For example, 1080 px at density 2.75 is 392.7; adding 0.5 gives
     * 393.2, truncated to 393.
     */
    private fun dp(px: Int): Int = (px / activity.resources.displayMetrics.density + 0.5f).toInt()

    private fun statusBarHeight(): Int {
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then
        // reported as 0.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) dp(activity.resources.getDimensionPixelSize(id)) else 0
    }

    fun getWindowInfo(): JSONObject? {
        val metrics = activity.resources.displayMetrics
        val decor = activity.window?.decorView
        // The decor view measures 0 by 0 before its first layout, so until then the window size
        // falls back to the full display.
        val windowWidth = decor?.width?.takeIf { it > 0 } ?: metrics.widthPixels
        val windowHeight = decor?.height?.takeIf { it > 0 } ?: metrics.heightPixels
        return JSONObject()
            .put("pixelRatio", metrics.density.toDouble())
            .put("screenWidth", dp(metrics.widthPixels))
            .put("screenHeight", dp(metrics.heightPixels))
            .put("windowWidth", dp(windowWidth))
            .put("windowHeight", dp(windowHeight))
            .put("statusBarHeight", statusBarHeight())
    }

    fun getDeviceInfo(): JSONObject? = JSONObject()
        .put("brand", Build.BRAND)
        .put("model", Build.MODEL)
        .put("system", "Android ${Build.VERSION.RELEASE}")
        .put("platform", "android")
        .put("abi", Build.SUPPORTED_ABIS.firstOrNull().orEmpty())

    fun getAppBaseInfo(): JSONObject? {
        // Any failure, such as the package not being found, leaves version null, which is sent as
        // an empty string.
        val version = try {
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        // `and` binds tighter than `==`, so the night bits are masked out first and then compared.
        // An undefined night mode counts as light.
        val night = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
        return JSONObject()
            .put("appId", host.appId)
            .put("language", Locale.getDefault().toLanguageTag())
            .put("version", version.orEmpty())
            .put("theme", if (night) "dark" else "light")
    }

    fun getSystemSetting(): JSONObject? {
        // Reading the adapter can throw SecurityException when a Bluetooth permission is missing.
        // That case, a missing service and a null adapter all report false.
        val bluetooth = try {
            (activity.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true
        } catch (e: SecurityException) {
            false
        }
        // Only the GPS provider counts; network location alone doesn't make this true.
        val location = (activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
        @Suppress("DEPRECATION")
        val wifi = (activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.isWifiEnabled == true
        // Every orientation other than landscape, undefined included, is reported as portrait.
        val landscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return JSONObject()
            .put("bluetoothEnabled", bluetooth)
            .put("locationEnabled", location)
            .put("wifiEnabled", wifi)
            .put("deviceOrientation", if (landscape) "landscape" else "portrait")
    }

    /** "authorized" or "denied" for each run-time permission an applet can use. */
    fun getAppAuthorizeSetting(): JSONObject? {
        // Each value is the grant state at this moment. The album entry depends on
        // READ_EXTERNAL_STORAGE alone.
        fun state(permission: String) = if (activity.isPermissionGranted(permission)) "authorized" else "denied"
        return JSONObject()
            .put("cameraAuthorized", state(Manifest.permission.CAMERA))
            .put("locationAuthorized", state(Manifest.permission.ACCESS_FINE_LOCATION))
            .put("microphoneAuthorized", state(Manifest.permission.RECORD_AUDIO))
            .put("albumAuthorized", state(Manifest.permission.READ_EXTERNAL_STORAGE))
    }

    fun getRendererUserAgent(): JSONObject? = JSONObject().put("userAgent", RequestModuleHandler.userAgent())

    fun getSystemInfo(): JSONObject? {
        // Later parts overwrite keys of the same name, and the window object is extended in place.
        // SDKVersion is the API level as a string, such as "33".
        val info = getWindowInfo() ?: return null
        listOf(getDeviceInfo(), getAppBaseInfo(), getSystemSetting()).forEach { part ->
            part?.keys()?.forEach { info.put(it, part.get(it)) }
        }
        return info.put("SDKVersion", Build.VERSION.SDK_INT.toString())
    }
}
