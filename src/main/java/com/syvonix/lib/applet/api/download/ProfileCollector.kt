/*
 * Acts as an OkHttp EventListener that records when each phase of a call happened and which
 * connection it used. collect then packs those facts, plus the current network type, into the
 * profile map. Every event overwrites shared fields, so one instance serves exactly one call.
 */
package com.syvonix.lib.applet.api.download

import android.content.Context
import com.syvonix.lib.applet.modules.common.NetworkUtils
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/** The timings of one call (epoch ms) and what it went over, for the request's "profile". */
class ProfileCollector : EventListener() {
    /**
     * Insertion-ordered, so the profile lists phases in the order they first happened. Marking a
     * name again updates its time but keeps its place.
     */
    private val times = LinkedHashMap<String, Long>()
    private var peerIp: String? = null
    private var port = 0
    private var protocol: String? = null
    /**
     * Starts true because OkHttp calls connectStart only when it opens a new connection; a call on
     * a pooled connection never clears it.
     */
    private var socketReused = true
    private var sentBytes = 0L
    private var receivedBytes = 0L

    private fun mark(name: String) {
        times[name] = System.currentTimeMillis()
    }

    override fun callStart(call: Call) = mark("fetchStart")
    override fun dnsStart(call: Call, domainName: String) = mark("domainLookUpStart")
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) = mark("domainLookUpEnd")

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        socketReused = false
        // Known here for a new connection; connectionAcquired sets it again for pooled ones, where
        // this isn't called.
        peerIp = inetSocketAddress.address?.hostAddress
        port = inetSocketAddress.port
        mark("connectStart")
    }

    /**
     * Only TLS connections reach these, so a plain HTTP call has no SSL timings in its profile.
     */
    override fun secureConnectStart(call: Call) = mark("SSLconnectionStart")
    override fun secureConnectEnd(call: Call, handshake: Handshake?) = mark("SSLconnectionEnd")

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        this.protocol = protocol?.toString()
        mark("connectEnd")
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        // Runs for new and reused connections alike, so protocol, IP and port are filled in even
        // when no connect events came.
        protocol = connection.protocol().toString()
        connection.route().socketAddress.let {
            peerIp = it.address?.hostAddress
            port = it.port
        }
    }

    override fun requestHeadersStart(call: Call) = mark("requestStart")
    override fun requestHeadersEnd(call: Call, request: Request) = mark("requestEnd")

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        sentBytes = byteCount
        // Overwrites the time set when the headers ended, so for a call with a body, requestEnd
        // marks the end of the body.
        mark("requestEnd")
    }

    override fun responseHeadersStart(call: Call) = mark("responseStart")
    override fun responseHeadersEnd(call: Call, response: Response) = mark("responseEnd")

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        receivedBytes = byteCount
        // Likewise replaces the header-end time, so responseEnd marks the end of the body once it
        // has been read.
        mark("responseEnd")
    }

    fun collect(context: Context): Map<String, Any?> {
        // A copy, so later events don't change a profile already returned. Phases that never
        // happened, such as DNS on a reused connection, are simply absent.
        val profile = LinkedHashMap<String, Any?>(times)
        profile["peerIP"] = peerIp
        profile["port"] = port
        profile["protocol"] = protocol
        profile["socketReused"] = socketReused
        profile["sendBytesCount"] = sentBytes
        profile["receivedBytedCount"] = receivedBytes
        profile["estimate_nettype"] = NetworkUtils.getNetName(context)
        return profile
    }
}
