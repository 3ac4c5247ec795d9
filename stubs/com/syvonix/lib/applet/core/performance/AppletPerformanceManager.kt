// Stand-in for the applet runtime's performance recorder: keeps the marks in memory.
package com.syvonix.lib.applet.core.performance

import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.sdk.api.IAppletPerformanceManager

class AppletPerformanceManager(private val host: Host) : IAppletPerformanceManager {
    val performances = mutableListOf<Triple<String, Long, Long>>()

    override fun addPerformance(name: String, startTime: Long, duration: Long) {
        performances.add(Triple(name, startTime, duration))
    }
}
