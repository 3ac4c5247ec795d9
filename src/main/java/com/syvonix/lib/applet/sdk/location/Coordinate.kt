/*
 * A latitude and longitude pair in degrees, tied to no coordinate system.
 */
package com.syvonix.lib.applet.sdk.location

data class Coordinate(val latitude: Double, val longitude: Double)
