package com.syvonix.lib.applet.rest.model

/** A framework (base library) version a store delivers, and its archive's password if any. */
data class FrameworkInfo(val version: String = "", val password: String? = null)
