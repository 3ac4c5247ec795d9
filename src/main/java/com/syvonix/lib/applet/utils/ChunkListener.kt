/*
 * Streams an OkHttp response body to a listener in pieces from an application interceptor, then
 * returns the response with an empty body of the same content type. The whole body is read inside
 * the interceptor, so the call returns only after the last byte, and any later reader of the body
 * finds it empty. The final listener call carries no data and marks the end.
 */
package com.syvonix.lib.applet.utils

import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody

interface ChunkListener {
    /** A piece of the body starting at byte [start]; [isLast] once, after the last piece. */
    fun onChunk(chunk: ByteArray, start: Long, isLast: Boolean)
}

/**
 * Hands response bodies to [listener] piece by piece as they arrive ([chunkSize] bytes at most);
 * the response then carries an empty body.
 */
fun OkHttpClient.Builder.enableChunked(chunkSize: Int = 64 * 1024, listener: ChunkListener): OkHttpClient.Builder =
    addInterceptor { chain ->
        val response = chain.proceed(chain.request())
        // With no body the response passes through untouched and the listener is never called.
        val body = response.body ?: return@addInterceptor response
        val contentType = body.contentType()
        var start = 0L
        body.byteStream().use { input ->
            val buffer = ByteArray(chunkSize)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                // copyOf gives the listener its own array, since buffer is overwritten on the next
                // read. A read may return fewer than chunkSize bytes, so start follows the actual
                // counts, not multiples of chunkSize.
                listener.onChunk(buffer.copyOf(read), start, false)
                start += read
            }
        }
        // This call comes even for an empty body, with start equal to the total byte count, e.g. 0
        // for an empty body.
        listener.onChunk(ByteArray(0), start, true)
        response.newBuilder().body(ByteArray(0).toResponseBody(contentType)).build()
    }
