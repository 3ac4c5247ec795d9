package com.syvonix.lib.applet.rest.model

/** One code package of an applet (the main package or a sub-package). */
data class Package(val name: String)
