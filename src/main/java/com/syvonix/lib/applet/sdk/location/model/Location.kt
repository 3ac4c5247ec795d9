package com.syvonix.lib.applet.sdk.location.model

/** One fix; [coordType] is the lower-case name of the coordinate system of latitude/longitude. */
class Location(
    val coordType: String,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Double,
    val altitude: Double,
    val speed: Double,
    val verticalAccuracy: Double,
    val horizontalAccuracy: Double
)
