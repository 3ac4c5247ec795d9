package com.syvonix.lib.applet.rest.model

/** A user's feedback on an applet, with the netdisk paths of any images attached. */
data class FeedbackReq(
    val appId: String? = null,
    val type: String? = null,
    val content: String? = null,
    val images: List<String>? = null
)
