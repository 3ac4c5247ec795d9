/*
 * Builds one lazily made OkHttp client per instance. Its TLS sockets come from
 * DomainCrtSocketFactory, and the system X509TrustManager is handed to OkHttp alongside it. For
 * each socket opened by host name, the factory asks the host's domain certificate checker for that
 * host's certificate. If one is found and parses as X.509, the factory builds a one-entry key
 * store and a new TLS context that trusts only that certificate; otherwise it uses the system
 * factory. Sockets opened by bare InetAddress always take the system path. The companion turns a
 * JSON header object into an ordered string map.
 */
package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.main.host.Host
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** The base OkHttp client of one applet; requests derive their own clients from it. */
class OkHttpUtil(private val host: Host) {
    private val client by lazy {
        // A null key store yields the platform's default trust managers, and system[0] is the one
        // OkHttp receives below.
        val system = trustManagers(null)
        val tls = SSLContext.getInstance("TLS").apply { init(null, system, null) }
        OkHttpClient.Builder()
            .sslSocketFactory(DomainCrtSocketFactory(host, tls.socketFactory), system[0] as X509TrustManager)
            .build()
    }

    fun client(): OkHttpClient = client

    fun getOkHttpClient(): OkHttpClient = client

    companion object {
        /** A JS header object as a map of strings (values by their toString()). */
        @JvmStatic
        fun jsonToMap(json: JSONObject?): Map<String, String> {
            val map = LinkedHashMap<String, String>()
            // Keys keep the JSON object's order, e.g. {"n":1} maps n to "1". A null json gives an
            // empty map.
            json?.keys()?.forEach { key -> map[key] = json.opt(key)?.toString().orEmpty() }
            return map
        }

        @JvmStatic
        fun getHeader(json: JSONObject?): Map<String, String> = jsonToMap(json)
    }
}

/** A trust manager factory's managers for [keyStore]; null: the system's certificate authorities. */
private fun trustManagers(keyStore: KeyStore?) =
    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }.trustManagers

/**
 * TLS of the applet's connections: a domain its store gave a certificate for (the host's
 * FinContext.domainCrtChecker, looked up as each connection opens) trusts that certificate;
 * any other the system's authorities.
 */
private class DomainCrtSocketFactory(private val host: Host, private val system: SSLSocketFactory) : SSLSocketFactory() {
    /**
     * Runs for every socket, so each match builds a new key store and TLS context, and a change
     * the checker makes applies from the next connection.
     */
    private fun factoryFor(domain: String?): SSLSocketFactory {
        // The system factory is used whenever there is no checker, no certificate for the domain,
        // or no stream to read it from.
        val store = host.finContext.domainCrtChecker ?: return system
        val crt = store.findCrtByDomain(domain) ?: return system
        val certificate = store.openCrtStream(crt)?.use { CertificateFactory.getInstance("X.509").generateCertificate(it) }
            ?: return system
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null)
            // The entry's alias is crt.domain. With it as the only entry, the system authorities
            // play no part for this domain.
            setCertificateEntry(crt.domain, certificate)
        }
        return SSLContext.getInstance("TLS").apply { init(null, trustManagers(keyStore), null) }.socketFactory
    }

    /**
     * A socket layered over an existing connection still picks its factory by host name.
     */
    override fun createSocket(s: Socket, host: String?, port: Int, autoClose: Boolean): Socket =
        factoryFor(host).createSocket(s, host, port, autoClose)

    override fun createSocket(host: String?, port: Int): Socket = factoryFor(host).createSocket(host, port)

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        factoryFor(host).createSocket(host, port, localHost, localPort)

    /**
     * With no host name to match, the system factory is used.
     */
    override fun createSocket(host: InetAddress?, port: Int): Socket = system.createSocket(host, port)

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        system.createSocket(address, port, localAddress, localPort)

    override fun getDefaultCipherSuites(): Array<String> = system.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = system.supportedCipherSuites
}
