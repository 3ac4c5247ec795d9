package com.syvonix.lib.applet.db.entity

/** An applet as the store lists it, as far as the framework choice needs it. */
data class FinApplet(
    val appId: String = "",
    val frameworkVersion: String? = null,
    val isOfflineWeb: Boolean = false
)
