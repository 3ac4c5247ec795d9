// Stand-in for the applet runtime's performance recorder contract.
package com.syvonix.lib.applet.sdk.api

interface IAppletPerformanceManager {
    fun addPerformance(name: String, startTime: Long, duration: Long)
}
