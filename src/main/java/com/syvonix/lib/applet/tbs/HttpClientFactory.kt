package com.syvonix.lib.applet.tbs

import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit

internal object HttpClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return OkHttpClient.Builder()
                .a(100, TimeUnit.SECONDS)
                .c(100, TimeUnit.SECONDS)
                .d(100, TimeUnit.SECONDS)
                .a()
    }
}
