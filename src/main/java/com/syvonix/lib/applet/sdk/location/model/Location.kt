package com.syvonix.lib.applet.sdk.location.model

/** One position fix; [coordType] is the lowercase name of its coordinate system. */
data class Location(
    val coordType: String,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Double,
    val altitude: Double,
    val speed: Double,
    val verticalAccuracy: Double,
    val horizontalAccuracy: Double
)
