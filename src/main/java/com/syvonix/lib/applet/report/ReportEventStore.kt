/*
 * Declares the storage contract for report events. Each of the five saveEvent and ten insertEvent
 * overloads takes the app id, session id, channel, foreground flag, page, state, value and a
 * timestamp. The overloads add extra, additional, count, duration, start and end times or battery,
 * in varying positions. queryEvents and insertEvents read and write ReportEvent lists for one app,
 * and insertMarker accepts any Marker implementation.
 */
package com.syvonix.lib.applet.report

import com.syvonix.lib.applet.db.entity.ReportEvent

interface ReportEventStore {
    fun saveEvent(
        appId: String,
        sessionId: String,
        channel: Int,
        foreground: Boolean,
        page: String,
        state: String,
        value: String,
        timestamp: Long
    )

    /**
     * Adds a count after the timestamp.
     */
    fun saveEvent(
        appId: String,
        sessionId: String,
        channel: Int,
        foreground: Boolean,
        page: String,
        state: String,
        value: String,
        timestamp: Long,
        count: Int
    )

    /**
     * Puts extra before the timestamp; the next two saveEvent overloads then add additional and
     * duration around it in the same order.
     */
    fun saveEvent(
        appId: String,
        sessionId: String,
        channel: Int,
        foreground: Boolean,
        page: String,
        state: String,
        value: String,
        extra: String,
        timestamp: Long
    )

    fun saveEvent(
        appId: String,
        sessionId: String,
        channel: Int,
        foreground: Boolean,
        page: String,
        state: String,
        value: String,
        extra: String,
        additional: String,
        timestamp: Long
    )

    fun saveEvent(
        appId: String,
        sessionId: String,
        channel: Int,
        foreground: Boolean,
        page: String,
        state: String,
        value: String,
        extra: String,
        additional: String,
        timestamp: Long,
        duration: Long
    )

    fun insertEvent(
        appId: String,
        sessionId: String,
        channel: Int,
        foreground: Boolean,
        page: String,
        state: String,
        value: String,
        timestamp: Long
    )

    fun insertEvent(
        appId: String,
        sessionId: String,
        channel: Int,
        foreground: Boolean,
        page: String,
        state: String,
        value: String,
        timestamp: Long,
        count: Int
    )

    /**
     * Takes an explicit start and end time, where the next overload takes a single duration before
     * extra.
     */
    fun insertEvent(
        appId: String,
        sessionId: String,
        channel: Int,
        foreground: Boolean,
        page: String,
        state: String,
        value: String,
        timestamp: Long,
        startTime: Long,
        endTime: Long,
        extra: String
    )

    fun insertEvent(
        appId: String,
        sessionId: String,
        channel: Int,
        foreground: Boolean,
        page: String,
        state: String,
        value: String,
        timestamp: Long,
        duration: Long,
        extra: String
    )

    /**
     * This has the same parameter types as the overload that puts extra before timestamp. Only the
     * argument order chooses between them, so naming both arguments can make the call ambiguous.
     */
    fun insertEvent(
        appId: String,
        sessionId: String,
        channel: Int,
        foreground: Boolean,
        page: String,
        state: String,
        value: String,
        timestamp: Long,
        extra: String
    )

    /**
     * This is the only overload with both duration and battery. Here extra comes right after the
     * timestamp, unlike in the other battery overload.
     */
    fun insertEvent(
        appId: String,
        sessionId: String,
        channel: Int,
        foreground: Boolean,
        page: String,
        state: String,
        value: String,
        timestamp: Long,
        extra: String,
        duration: Long,
        additional: String,
        battery: String
    )

    fun insertEvent(
        appId: String,
        sessionId: String,
        channel: Int,
        foreground: Boolean,
        page: String,
        state: String,
        value: String,
        extra: String,
        timestamp: Long
    )

    fun insertEvent(
        appId: String,
        sessionId: String,
        channel: Int,
        foreground: Boolean,
        page: String,
        state: String,
        value: String,
        extra: String,
        additional: String,
        timestamp: Long
    )

    /**
     * Differs from the next overload only in the type of the last argument: a Long goes to
     * duration and a String goes to battery.
     */
    fun insertEvent(
        appId: String,
        sessionId: String,
        channel: Int,
        foreground: Boolean,
        page: String,
        state: String,
        value: String,
        extra: String,
        additional: String,
        timestamp: Long,
        duration: Long
    )

    fun insertEvent(
        appId: String,
        sessionId: String,
        channel: Int,
        foreground: Boolean,
        page: String,
        state: String,
        value: String,
        extra: String,
        additional: String,
        timestamp: Long,
        battery: String
    )

    fun <T : Marker> insertMarker(marker: T)

    /**
     * Reads ReportEvent rows for one app, given a size; insertEvents writes a list for an app id.
     */
    fun queryEvents(appId: String, size: Int): List<ReportEvent>
    fun insertEvents(appId: String, events: List<ReportEvent>)

    /**
     * An empty tag interface; insertMarker accepts only its implementations.
     */
    interface Marker
}
