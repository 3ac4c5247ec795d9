/*
 * Builds a TLS context whose trust manager accepts every certificate chain. ignoreCertAuth
 * installs it on the given OkHttp builder together with a host-name check that always passes. The
 * extension function forwards to it.
 */
package com.syvonix.lib.applet.modules.ext

import android.annotation.SuppressLint
import okhttp3.OkHttpClient
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/**
 * Accepts any server certificate and host name: what the app configuration's
 * isIgnoreWebviewCertAuth asks for.
 */
object WebViewCertExt {
    @SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
    private val trustAll = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    @JvmStatic
    fun ignoreCertAuth(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // A new SSLContext is made on every call. The same trust manager object also goes to
        // sslSocketFactory, because OkHttp takes it alongside the factory.
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(trustAll), SecureRandom())
        return builder.sslSocketFactory(context.socketFactory, trustAll).hostnameVerifier { _, _ -> true }
    }
}

fun OkHttpClient.Builder.ignoreCertAuth(): OkHttpClient.Builder = WebViewCertExt.ignoreCertAuth(this)
