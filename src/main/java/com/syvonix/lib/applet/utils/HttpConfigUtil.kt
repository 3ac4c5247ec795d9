/*
 * Loads the host's handler class by name and creates an instance of it. Only for APIs the handler
 * claims does it set the proxy, the socket factory and a DNS resolver that asks the handler first.
 */
package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.sdk.api.IAppletNetWorkConfigHandler
import com.syvonix.lib.applet.sdk.api.NetWorkAPI
import okhttp3.Dns
import okhttp3.OkHttpClient

/**
 * Applies the host app's network configuration (proxy, socket factory, DNS) to a client builder
 * for the APIs it claims; without one the builder is left as it is.
 */
object HttpConfigUtil {
    @JvmStatic
    fun configure(builder: OkHttpClient.Builder, config: FinAppConfig, api: NetWorkAPI): OkHttpClient.Builder {
        // A fresh handler is made on every call through the no-argument constructor. Any failure
        // to load, create or cast it leaves handler null and the builder unchanged.
        val handler = try {
            config.netWorkConfigHandlerClass?.let { Class.forName(it).newInstance() as IAppletNetWorkConfigHandler }
        } catch (e: Exception) {
            null
        }
        if (handler == null || !handler.isAPIDelegated(api)) {
            return builder
        }
        // A null proxy selector or socket factory leaves the builder's current one in place.
        handler.proxySelector?.let { builder.proxySelector(it) }
        handler.socketFactory?.let { builder.socketFactory(it) }
        // The handler's answer wins, and a null answer falls back to system DNS for that host
        // name.
        builder.dns(object : Dns {
            override fun lookup(hostname: String) =
                handler.getInetAddressFromDNS(hostname) ?: Dns.SYSTEM.lookup(hostname)
        })
        return builder
    }
}
