/*
 * Runs short and long device vibrations on request after checking the VIBRATE permission; without
 * that permission the call is answered through unauthorized and nothing vibrates. The Vibrator is
 * looked up once, on first use, and may be null; in that case the vibrate calls are skipped but
 * onSuccess is still sent. On API 26 and later a VibrationEffect one-shot is used, and the short
 * variant takes its strength from the "type" parameter. Earlier versions use the plain duration
 * overload.
 */
package com.syvonix.lib.applet.api.deviceapi

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Service
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.unauthorized
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.permission.isPermissionGranted
import org.json.JSONObject

internal class VibrateApi(mActivity: Activity) : BaseApi(mActivity) {

    companion object {
        private const val VIBRATE = Manifest.permission.VIBRATE
    }

    private val activity: Activity = mActivity

    /**
     * A failed lookup or a result that is not a Vibrator leaves this null, and that outcome is
     * cached for the life of this object.
     */
    private val vibratorLazy = lazy {
        try {
            this.getHostActivity().getSystemService(Service.VIBRATOR_SERVICE) as? Vibrator
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    private val vibrator: Vibrator?
            by vibratorLazy

    fun getHostActivity() = activity

    override fun apis(): Array<String> {
        return arrayOf("vibrateShort",
                "vibrateLong")
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "vibrateShort" -> {
                performVibrateShort(param, callback)
            }
            "vibrateLong" -> {
                performVibrateLong(param, callback)
            }
        }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    private fun performVibrateShort(param: JSONObject, callback: ICallback) {
        if (!context.isPermissionGranted(VIBRATE)) {
            callback.unauthorized("vibrateShort", arrayOf(VIBRATE))
            return
        }
        // VibrationEffect only exists from API 26, so older devices fall back to the deprecated
        // duration-only call, which has no amplitude control.
        if (Build.VERSION.SDK_INT >= 26) {
            val type = param.optString("type")
            FLog.d("InnerApi", "vibrateShort $type")
            // Amplitude is on Android's 1 to 255 scale: light is 85 and medium is 170, one and two
            // thirds of the maximum 255. A missing or unknown type, for which optString gives an
            // empty string, maps to -1, the platform's default amplitude.
            val amplitude = when (type) {
                "light" -> 85
                "medium" -> 170
                "heavy" -> 255
                else -> -1
            }
            vibrator?.vibrate(VibrationEffect.createOneShot(150L, amplitude))
        } else {
            vibrator?.vibrate(150L)
        }
        callback.onSuccess(null)
    }

    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    private fun performVibrateLong(param: JSONObject, callback: ICallback) {
        if (!context.isPermissionGranted(VIBRATE)) {
            callback.unauthorized("vibrateLong", arrayOf(VIBRATE))
            return
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // The long vibration lasts 400 ms, against 150 ms for the short one. It always uses
            // the default amplitude and ignores param.
            vibrator?.vibrate(VibrationEffect.createOneShot(400L, -1))
        } else {
            vibrator?.vibrate(400L)
        }
        callback.onSuccess(null)
    }
}
