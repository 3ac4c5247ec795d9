package com.syvonix.lib.applet.netdisk

/**
 * Data class with two ids; equals and hashCode compare both.
 */
internal data class NetDiskOldUploadResponse(val netdiskID: String, val resourceID: String)
