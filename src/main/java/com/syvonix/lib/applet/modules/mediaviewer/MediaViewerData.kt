package com.syvonix.lib.applet.modules.mediaviewer

/** One image (type 1) or video to show, by URL; [isNetwork] when it is fetched from the web. */
data class MediaViewerData(val type: Int, val url: String, val isNetwork: Boolean)
