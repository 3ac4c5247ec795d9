/*
 * AbstractLocationClient converts only between these two systems.
 */
package com.syvonix.lib.applet.sdk.location

/** The coordinate systems a location can be given in: GPS (WGS84) and China's GCJ02. */
enum class CoordType {
    WGS84,
    GCJ02
}
