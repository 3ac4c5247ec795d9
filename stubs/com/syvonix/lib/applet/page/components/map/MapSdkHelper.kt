// Stand-in for the applet runtime's check of the native map SDKs for same-layer maps; the stand-in
// shows no native map, so pages draw their own.
package com.syvonix.lib.applet.page.components.map

object MapSdkHelper {
    fun isMapSdkAvailable(): Boolean = false

    fun isMapControllerAvailable(): Boolean = false
}
