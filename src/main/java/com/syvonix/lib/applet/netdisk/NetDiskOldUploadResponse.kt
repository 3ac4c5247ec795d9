/*
 * Immutable value holding two string identifiers, netdiskID and resourceID, compared by value.
 */
package com.syvonix.lib.applet.netdisk

data class NetDiskOldUploadResponse(val netdiskID: String, val resourceID: String)
