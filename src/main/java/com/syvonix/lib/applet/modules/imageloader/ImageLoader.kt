/*
 * Runs as a process-wide singleton built on the application context. Every fetch is queued on one
 * background thread, so loads run one at a time, in order. A fetch names its cache file by the
 * URL's MD5 and reuses that file if it already exists. Otherwise it downloads into a ".part" file
 * and renames it into place. Results are posted to the main looper, where the chosen overload
 * passes the file on or decodes it.
 */
package com.syvonix.lib.applet.modules.imageloader

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.MD5Utils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors

/**
 * Fetches images by URL into a cache folder (one file per URL) and hands them back on the main
 * thread, as a file or decoded.
 */
class ImageLoader private constructor(context: Context) {
    companion object {
        private const val TAG = "ImageLoader"

        @Volatile
        private var instance: ImageLoader? = null

        @JvmStatic
        fun get(context: Context): ImageLoader =
            instance ?: synchronized(this) {
                // The application context keeps the singleton from holding on to an activity for
                // the life of the process.
                instance ?: ImageLoader(context.applicationContext).also { instance = it }
            }
    }

    private val cacheDir = File(context.cacheDir, "applet_images")
    private val client = OkHttpClient()
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun load(url: String, callback: FileCallback) {
        fetch(url) { file ->
            if (file != null) callback.onLoadSuccess(file) else callback.onLoadFailure()
        }
    }

    fun load(url: String, callback: BitmapCallback) {
        fetch(url) { file ->
            val bitmap = file?.let { BitmapFactory.decodeFile(it.absolutePath) }
            if (bitmap != null) callback.onLoadSuccess(bitmap) else callback.onLoadFailure()
        }
    }

    private fun fetch(url: String, done: (File?) -> Unit) {
        executor.execute {
            val file = File(cacheDir, MD5Utils.md5(url))
            val result = if (file.exists()) file else download(url, file)
            mainHandler.post { done(result) }
        }
    }

    private fun download(url: String, file: File): File? = try {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            // A non-2xx status or a missing body yields null and writes nothing.
            if (!response.isSuccessful || body == null) {
                null
            } else {
                cacheDir.mkdirs()
                val part = File(cacheDir, file.name + ".part")
                part.outputStream().use { body.byteStream().copyTo(it) }
                // Writing to a side file keeps a partial download from being taken as cached, and
                // a failed rename reports failure.
                if (part.renameTo(file)) file else null
            }
        }
    } catch (e: Exception) {
        FLog.e(TAG, "load $url failed", e)
        null
    }
}
