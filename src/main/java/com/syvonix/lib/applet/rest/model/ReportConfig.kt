package com.syvonix.lib.applet.rest.model

/** The store's event-report settings; a missing field keeps the cached or default value. */
data class ReportConfig(
    val reportable: Boolean? = null,
    val reportCountThreshold: Int? = null,
    /** Seconds. */
    val reportInterval: Int? = null,
    /** Kilobytes. */
    val reportMsgSizeThreshold: Int? = null,
    val reportMsgTypes: List<String?>? = null
)
