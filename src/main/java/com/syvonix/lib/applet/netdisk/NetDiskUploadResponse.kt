/*
 * Immutable value pairing an originId string with a path string, compared by value.
 */
package com.syvonix.lib.applet.netdisk

data class NetDiskUploadResponse(val originId: String, val path : String)
