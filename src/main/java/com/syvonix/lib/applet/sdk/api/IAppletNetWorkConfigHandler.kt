/*
 * Supplies a proxy selector, a socket factory and optional hostname resolution for applet
 * networking. Subclasses choose which network APIs these settings cover by overriding
 * delegateAPIs.
 */
package com.syvonix.lib.applet.sdk.api

import java.net.InetAddress
import java.net.ProxySelector
import javax.net.SocketFactory

abstract class IAppletNetWorkConfigHandler {

    abstract val proxySelector: ProxySelector?

    abstract val socketFactory: SocketFactory?

    open fun delegateAPIs(): List<NetWorkAPI> {
        return listOf(
                NetWorkAPI.Request,
                NetWorkAPI.UploadFile,
                NetWorkAPI.DownloadFile,
                NetWorkAPI.ImageLoad
        )
    }

    /**
     * Calls delegateAPIs again on every check, so an override is always honoured as it stands at
     * call time.
     */
    internal fun isAPIDelegated(api: NetWorkAPI): Boolean {
        return delegateAPIs().contains(api)
    }

    open fun getInetAddressFromDNS(hostname: String): List<InetAddress>? {
        return null
    }

}
