package com.syvonix.lib.applet.sdk.location

/** Coordinate systems: GPS (WGS84) and the Chinese map datum (GCJ02). */
enum class CoordType {
    WGS84,
    GCJ02
}
