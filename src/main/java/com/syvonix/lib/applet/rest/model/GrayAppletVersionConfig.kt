package com.syvonix.lib.applet.rest.model

/** One condition of a gray (staged) release, e.g. type "netType" with value "wifi". */
data class GrayAppletVersionConfig(val type: String, val value: Any)
