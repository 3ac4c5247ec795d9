package com.syvonix.lib.applet.db.entity

/** One stored runtime event of an applet session, as a ReportEventStore keeps it. */
data class ReportEvent(
    val appId: String,
    val sessionId: String,
    val channel: Int,
    val foreground: Boolean,
    val page: String,
    val state: String,
    val value: String,
    val timestamp: Long
)
