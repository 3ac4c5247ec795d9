/*
 * Round-trips the report settings through the shared Gson. fromJson returns null both for blank
 * input and for a parse error.
 */
package com.syvonix.lib.applet.modules.report.model

import com.syvonix.lib.applet.modules.common.gSon

/** The report settings in force, as cached (interval in ms, size in bytes, [cacheTime] epoch ms). */
data class ReportConfigCache(
    val reportable: Boolean,
    val reportCountThreshold: Int,
    val reportInterval: Int,
    val reportMsgSizeThreshold: Int,
    val reportMsgTypes: List<String>,
    val cacheTime: Long
) {
    fun toJson(): String = gSon.toJson(this)

    companion object {
        /** Null for an empty or unreadable cache. */
        @JvmStatic
        fun fromJson(json: String?): ReportConfigCache? {
            if (json.isNullOrBlank()) return null
            return try {
                // Gson bypasses the Kotlin constructor, so fields missing from the JSON stay null
                // or zero, even the non-null reportMsgTypes.
                gSon.fromJson(json, ReportConfigCache::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
