/*
 * Adds a network interceptor that swaps each response body for ProgressResponseBody, which counts
 * bytes as the caller reads them and reports each read to the listener. Nothing is read ahead, so
 * progress only moves as the body is consumed. As a network interceptor it sits below OkHttp's
 * transparent gzip handling, so the counts and the length are of the bytes on the wire.
 */
package com.syvonix.lib.applet.utils

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

interface ProgressListener {
    /** [bytesRead] of [totalBytes] (-1 when unknown) have arrived; [done] on the last call. */
    fun onProgress(bytesRead: Long, totalBytes: Long, done: Boolean)
}

object ProgressUtils {
    /** Reports the progress of every response body read through clients of [builder]. */
    @JvmStatic
    fun addProgressListener(builder: OkHttpClient.Builder, listener: ProgressListener): OkHttpClient.Builder =
        builder.addNetworkInterceptor { chain ->
            val response = chain.proceed(chain.request())
            // A response without a body is returned untouched and reports nothing.
            val body = response.body ?: return@addNetworkInterceptor response
            response.newBuilder().body(ProgressResponseBody(body, listener)).build()
        }
}

private class ProgressResponseBody(
    private val body: ResponseBody,
    private val listener: ProgressListener
) : ResponseBody() {
    /**
     * Lazy, so every source() call returns the same buffered source and running total.
     */
    private val source: BufferedSource by lazy {
        object : ForwardingSource(body.source() as Source) {
            var total = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                if (read >= 0) total += read
                // This reports on every read. For example, reads of 8192 and 1808 bytes on a
                // 10000-byte body report 8192, then 10000, then 10000 with done on the read that
                // hits end of stream.
                listener.onProgress(total, body.contentLength(), read == -1L)
                return read
            }
        }.buffer()
    }

    override fun contentType(): MediaType? = body.contentType()

    /**
     * This is -1 when the server sent no length, and the listener receives that as totalBytes.
     */
    override fun contentLength(): Long = body.contentLength()

    override fun source(): BufferedSource = source
}
