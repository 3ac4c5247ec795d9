// Stand-in for the applet runtime's API permission checker (which APIs a store lets an applet
// call); the stand-in store sets no limits.
package com.syvonix.lib.applet.api

class ApiChecker {
    fun isApiAllowed(event: String): Boolean = true
}
