package com.syvonix.mop.plugins.maps.map.initializer

import android.content.Context

/**
 * The user's consent that the map and location SDKs need before they start. It is the consent the
 * app asks for at first launch (PrivacyActivity keeps it as "AGREE" in the "file" preferences).
 */
object PrivacyConsent {
    private const val PREFS = "file"

    fun isUserAgreePrivacy(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("AGREE", false)

    fun isMapPrivacyAgreed(context: Context): Boolean = isUserAgreePrivacy(context)

    fun isLocationPrivacyAgreed(context: Context): Boolean = isUserAgreePrivacy(context)

    /** The name of the coordinate type the Baidu map works in: GCJ02, as the other map SDKs. */
    fun getCoordType(context: Context): String = "GCJ02"
}
