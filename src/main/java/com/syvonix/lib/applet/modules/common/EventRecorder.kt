/*
 * Keeps reported applet events in an in-memory list, reached through the top-level eventRecorder.
 * Nothing is persisted, so events are lost when the process ends. Insert and query both lock the
 * recorder, and a query returns a filtered new list, not the live one.
 */
package com.syvonix.lib.applet.modules.common

/** One event an applet reported, kept until it is sent to the store. */
data class RecordedEvent(
    val appId: String,
    val appVersion: String,
    val sequence: Int,
    val isGrayVersion: Boolean,
    val frameworkVersion: String,
    val groupId: String,
    val apiServer: String,
    val eventType: String,
    val eventName: String,
    val timestamp: Long,
    val eventData: String
)

/** The events reported by applets in this process, oldest first. */
class EventRecorder {
    private val events = mutableListOf<RecordedEvent>()

    /**
     * Without arguments, eventType is "custom", eventName is empty and timestamp is the time of
     * the call.
     */
    @Synchronized
    fun insertEvent(
        appId: String,
        appVersion: String,
        sequence: Int,
        isGrayVersion: Boolean,
        frameworkVersion: String,
        groupId: String,
        apiServer: String,
        eventType: String = "custom",
        eventName: String = "",
        timestamp: Long = System.currentTimeMillis(),
        eventData: String
    ) {
        events.add(
            RecordedEvent(
                appId, appVersion, sequence, isGrayVersion, frameworkVersion, groupId,
                apiServer, eventType, eventName, timestamp, eventData
            )
        )
    }

    @Synchronized
    fun queryEvents(appId: String): List<RecordedEvent> = events.filter { it.appId == appId }
}

val eventRecorder = EventRecorder()
