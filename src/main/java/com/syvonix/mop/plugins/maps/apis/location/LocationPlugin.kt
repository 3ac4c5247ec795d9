/*
 * Exposes location features to applets: it advertises getLocation, chooseLocation, openLocation
 * and choosePoi as far as they are available, checks the scope.userLocation scope before running
 * any of them, and routes each to a device lookup or a map activity. Map provider names come
 * lazily from LocationUtils, and if any of them is "baidu" the constructor passes privacy consent
 * to the Baidu SDK and initializes it. chooseLocation and choosePoi keep the caller's callback in
 * a field and start an activity for result, so onActivityResult must later arrive with the
 * matching request code to answer and clear it. getLocation reuses one LocationHelper, which
 * onDestroy releases.
 */
package com.syvonix.mop.plugins.maps.apis.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import com.baidu.location.LocationClient
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.syvonix.lib.applet.api.AppletApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.authDeny
import com.syvonix.lib.applet.api.disableAuthorized
import com.syvonix.lib.applet.api.unauthorized
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.permission.askForPermissions
import com.syvonix.lib.applet.sdk.location.LocationCallback
import com.syvonix.lib.applet.sdk.location.model.Location
import com.syvonix.mop.plugins.maps.location.LocationUtils
import com.syvonix.mop.plugins.maps.location.chooseopen.LocationActivity
import com.syvonix.mop.plugins.maps.location.client.LocationHelper
import com.syvonix.mop.plugins.maps.location.model.LocationInfo
import com.syvonix.mop.plugins.maps.location.poi.ChoosePoiActivity
import com.syvonix.mop.plugins.maps.map.initializer.PrivacyConsent
import org.json.JSONObject
import java.util.Locale

class LocationPlugin(private val host: Host) : AppletApi(host.activity) {

    companion object {
        private const val TAG = "LocationPlugin"
    }

    /**
     * Created on the first getLocation call and reused by later calls until onDestroy releases it
     * and sets it back to null.
     */
    private var locationHelper: LocationHelper? = null
    /**
     * Holds the pending caller between startActivityForResult and onActivityResult; a second call
     * before the result arrives overwrites it, so only the latest caller is answered.
     */
    private var chooseLocationCallback: ICallback? = null
    private var choosePoiCallback: ICallback? = null

    /**
     * Each provider lookup runs once, on first read, and the result is cached for the plugin's
     * lifetime.
     */
    private val chooseLocationSdkLazy = lazy { LocationUtils.getChooseLocationSdk(context) }
    private val openLocationSdkLazy = lazy { LocationUtils.getOpenLocationSdk(context) }
    private val choosePoiSdkLazy = lazy { LocationUtils.getChoosePoiSdk(context) }

    init {
        // Baidu setup runs only when at least one feature's provider is "baidu". Each SDK call has
        // its own try block, so a Throwable from one step is ignored and does not stop the next.
        if (getChooseLocationSdk2() == "baidu" ||
            getOpenLocationSdk2() == "baidu" ||
            getChoosePoiSdk2() == "baidu"
        ) {
            val agreePrivacy = PrivacyConsent.isMapPrivacyAgreed(context)
            val agreeLocation = PrivacyConsent.isLocationPrivacyAgreed(context)
            try {
                // Consent flags are passed to both SDK parts before initialize is called below.
                SDKInitializer.setAgreePrivacy(context.applicationContext, agreePrivacy)
            } catch (e: Throwable) {
            }
            try {
                LocationClient.setAgreePrivacy(agreeLocation)
            } catch (e: Throwable) {
            }
            try {
                SDKInitializer.initialize(context.applicationContext)
                // valueOf throws if the stored name matches no CoordType constant; the catch
                // swallows that, so this code sets no coordinate type then.
                SDKInitializer.setCoordType(CoordType.valueOf(PrivacyConsent.getCoordType(context)))
            } catch (e: Throwable) {
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun apis() = mutableListOf<String>().run {
        if (LocationUtils.hasLocationClientCanUse(context)) {
            add("getLocation")
        }
        if (getChooseLocationSdk2() != null) {
            add("chooseLocation")
        }
        if (getOpenLocationSdk2() != null) {
            add("openLocation")
        }
        if (getChoosePoiSdk2() != null) {
            add("choosePoi")
        }
        toTypedArray()
    }

    override fun invoke(appId: String, event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "invoke(event=$event, params=$param)")
        val manager = AppletScopeManager(context, appId)
        val request = ScopeRequest()
        request.addScope("scope.userLocation")
        // Wraps a block so it runs only after the scope manager grants scope.userLocation; a
        // refusal answers the callback with authDeny for the event.
        val requestLocationScope: ((() -> Unit) -> Unit) = { block: () -> Unit ->
            manager.requestScope(host, request) { result ->
                if (result) {
                    block()
                } else {
                    callback.authDeny(event)
                }
            }
        }
        // Unknown events return without calling the callback at all.
        when (event) {
            "getLocation" -> requestLocationScope {
                // 动态权限申请
                host.activity.askForPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ).onGranted {
                    getLocation(event, param, callback)
                }.onDenied { permissions ->
                    FLog.d(TAG, "定位失败，未授予定位权限!")
                    callback.unauthorized(event, permissions)
                }.onDisallowByApplet {
                    FLog.d(TAG, "定位失败，SDK设置了禁止主动发起运行时权限申请!")
                    callback.disableAuthorized(event)
                }.go()
            }
            "chooseLocation" -> requestLocationScope {
                chooseLocation(appId, param, callback)
            }
            "openLocation" -> requestLocationScope {
                openLocation(appId, param, callback)
            }
            "choosePoi" -> requestLocationScope {
                choosePoi(appId, callback)
            }
            else -> return
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback) {
        // Request codes match those passed to startActivityForResult in chooseLocation and
        // choosePoi; any other code is ignored.
        when (requestCode) {
            // chooseLocation request
            60472 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val info = data?.getParcelableExtra<LocationInfo>("location_info")
                    // A successful result without the parcelable extra fails with no message, and
                    // the callback is cleared before returning.
                    if (info == null) {
                        chooseLocationCallback?.onFail()
                        chooseLocationCallback = null
                        return
                    }
                    val result = JSONObject()
                        .put("name", info.name)
                        .put("address", info.address)
                        .put("latitude", info.latitude)
                        .put("longitude", info.longitude)
                    chooseLocationCallback?.onSuccess(result)
                } else {
                    chooseLocationCallback?.onFail(apiFail("chooseLocation", "cancel"))
                }
                chooseLocationCallback = null
            }
            // choosePoi request
            20310 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val info = ChoosePoiActivity.parseResult(data)
                    if (info == null) {
                        choosePoiCallback?.onFail()
                        choosePoiCallback = null
                        return
                    }
                    val result = JSONObject()
                    result.put("type", info.type)
                    // The fields depend on type: type 1 yields {type, city}, type 2 adds name,
                    // address, latitude and longitude, and any other type yields only {type}.
                    if (info.type == 1 || info.type == 2) {
                        result.put("city", info.city)
                    }
                    if (info.type == 2) {
                        result.put("name", info.name)
                        result.put("address", info.address)
                        result.put("latitude", info.latitude)
                        result.put("longitude", info.longitude)
                    }
                    choosePoiCallback?.onSuccess(result)
                } else {
                    choosePoiCallback?.onFail(apiFail("choosePoi", "cancel"))
                }
                choosePoiCallback = null
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Frees the helper's location resources when the plugin is destroyed.
        locationHelper?.release()
        locationHelper = null
    }

    private fun getLocation(event: String, param: JSONObject, callback: ICallback) {
        // Only gcj02 is taken as given; anything else falls back to wgs84
        val type = param.optString("type", "wgs84").let { if (it == "gcj02") it else "wgs84" }
        // The name is uppercased to match the enum, e.g. "gcj02" becomes GCJ02, while "bd09" was
        // already turned into "wgs84" above and becomes WGS84.
        val coordType = com.syvonix.lib.applet.sdk.location.CoordType.valueOf(type.toUpperCase(Locale.getDefault()))
        // A missing flag reads as false.
        val isHighAccuracy = param.optBoolean("isHighAccuracy")
        val helper = locationHelper ?: LocationHelper(host).also { locationHelper = it }
        helper.startLocation(isHighAccuracy, coordType, LocationResultCallback(callback, event))
    }

    private fun openLocation(appId: String, param: JSONObject, callback: ICallback) {
        // Missing coordinates fall back to 0.0 and a missing scale to 16.0; name and address take
        // optString's default.
        val latitude = param.optDouble("latitude", 0.0)
        val longitude = param.optDouble("longitude", 0.0)
        val scale = param.optDouble("scale", 16.0)
        val name = param.optString("name")
        val address = param.optString("address")
        val intent = LocationActivity.createOpenIntent(
            context,
            appId,
            getOpenLocationSdk2()!!,
            latitude,
            longitude,
            scale,
            name,
            address
        )
        context.startActivity(intent)
        // Success is reported as soon as the activity is started, not when the user leaves it.
        callback.onSuccess(null)
    }

    private fun chooseLocation(appId: String, param: JSONObject, callback: ICallback) {
        chooseLocationCallback = callback
        // has() keeps an absent value apart from a present one: absent gives null, so the activity
        // gets no starting point, while a present but non-numeric value gives 0.0.
        val latitude = if (param.has("latitude")) param.optDouble("latitude", 0.0) else null
        val longitude = if (param.has("longitude")) param.optDouble("longitude", 0.0) else null
        val intent = LocationActivity.createChooseIntent(
            context,
            appId,
            getChooseLocationSdk2()!!,
            latitude,
            longitude
        )
        // 60472 must stay equal to the chooseLocation branch in onActivityResult.
        callback.startActivityForResult(intent, 60472)
    }

    private fun choosePoi(appId: String, callback: ICallback) {
        choosePoiCallback = callback
        val intent = ChoosePoiActivity.createIntent(context, getChoosePoiSdk2()!!, appId)
        // 20310 must stay equal to the choosePoi branch in onActivityResult.
        callback.startActivityForResult(intent, 20310)
    }

    private fun getChooseLocationSdk2(): String? {
        return chooseLocationSdkLazy.value
    }

    private fun getChoosePoiSdk2(): String? {
        return choosePoiSdkLazy.value
    }

    private fun getOpenLocationSdk2(): String? {
        return openLocationSdkLazy.value
    }

    /**
     * Adapts the helper's result to the applet callback, sending coordinate type, position, speed,
     * altitude and the three accuracy values as one JSON object.
     */
    class LocationResultCallback(private val callback: ICallback, private val event: String) : LocationCallback {
        override fun onLocationResult(location: Location) {
            val result = JSONObject()
            result.put("type", location.coordType)
            result.put("latitude", location.latitude)
            result.put("longitude", location.longitude)
            result.put("speed", location.speed)
            result.put("accuracy", location.accuracy)
            result.put("altitude", location.altitude)
            result.put("verticalAccuracy", location.verticalAccuracy)
            result.put("horizontalAccuracy", location.horizontalAccuracy)
            callback.onSuccess(result)
        }

        override fun onFailure(message: String?) {
            FLog.d(TAG, "getLocation failure: $message")
            // A null or empty message gives a plain failure; otherwise the message is wrapped by
            // apiFail together with the event name.
            if (message.isNullOrEmpty()) {
                callback.onFail()
            } else {
                callback.onFail(apiFail(event, message))
            }
        }

        /**
         * Nothing is reported to the applet when a lookup starts.
         */
        override fun onStartLocation() {
        }
    }

}
