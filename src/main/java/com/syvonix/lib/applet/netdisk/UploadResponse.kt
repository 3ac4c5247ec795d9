/*
 * Immutable value wrapping a single string id, with data-class equality and copy.
 */
package com.syvonix.lib.applet.netdisk

data class UploadResponse(val id: String)
