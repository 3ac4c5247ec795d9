/*
 * HttpConfigUtil passes one of these to the handler's isAPIDelegated check.
 */
package com.syvonix.lib.applet.sdk.api

/** The network APIs a host's network configuration can apply to. */
enum class NetWorkAPI {
    Request,
    UploadFile,
    DownloadFile,
    ImageLoad
}
