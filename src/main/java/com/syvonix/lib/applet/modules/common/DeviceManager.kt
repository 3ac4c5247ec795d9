/*
 * Returns a random UUID saved in preferences on the first request; later calls read the saved
 * value back, for as long as the app's data is kept.
 */
package com.syvonix.lib.applet.modules.common

import android.content.Context
import java.util.UUID

/** This installation's device id: made once, then kept. */
class DeviceManager(context: Context) {
    private val prefs = context.getSharedPreferences("applet_device", Context.MODE_PRIVATE)

    fun getDeviceId(): String =
        prefs.getString("deviceId", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("deviceId", it).apply()
        }
}
