/*
 * Concrete clients report fixes and errors here, and AbstractLocationClient.onStartLocation
 * forwards the start notice.
 */
package com.syvonix.lib.applet.sdk.location

import com.syvonix.lib.applet.sdk.location.model.Location

/** What a location client tells its caller. */
interface LocationCallback {
    fun onLocationResult(location: Location)

    fun onFailure(message: String?)

    fun onStartLocation()
}
