package com.syvonix.lib.applet.tbs

/** The X5 core file last downloaded: its URL and the server's ETag for it. */
data class TbsCoreCacheInfo(val url: String, val eTag: String?)
