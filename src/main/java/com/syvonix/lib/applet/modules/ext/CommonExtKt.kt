/*
 * Provides small helpers shared across the runtime: null defaults, dp conversion, context
 * unwrapping, JSON checks, a background pool and file suffixes.
 */
package com.syvonix.lib.applet.modules.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Executors

fun Int?.orZero(): Int = this ?: 0

fun Boolean?.isNotTrue(): Boolean = this != true

/** Density-independent pixels to pixels. */
fun Number.toPx(context: Context): Int = (toFloat() * context.resources.displayMetrics.density + 0.5f).toInt()

/** The activity behind a (possibly wrapped) context, if any. */
fun Context.getActivity(): Activity? {
    // Walks the baseContext chain because a view's or dialog's context may wrap the activity
    // several levels deep; an application context reaches null and returns null.
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
fun Activity.screenOrientation(): Int = resources.configuration.orientation

fun JSONObject?.isJsonEmpty(): Boolean = this == null || length() == 0

/** True for a missing object or JSON null. */
fun JSONObject?.isNullOrNull(): Boolean = this == null || this == JSONObject.NULL

/**
 * The cast is unchecked, so a wrong T only fails where an element is used; JSON null entries come
 * back as JSONObject.NULL.
 */
@Suppress("UNCHECKED_CAST")
fun <T> JSONArray.toList(): List<T> = (0 until length()).map { opt(it) as T }

/**
 * The cached pool is created on first runAsync and reuses idle threads; tasks run in no fixed
 * order.
 */
private val asyncExecutor by lazy { Executors.newCachedThreadPool() }

fun runAsync(block: () -> Unit) {
    asyncExecutor.execute(block)
}

/** The file name's extension with its dot (".png"), or "" when it has none. */
fun File.fileSuffix(): String = name.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
