/*
 * Renames the JVM getters because gSon, GSon and getGSon() would otherwise all compile to the same
 * getGSon method.
 */
@file:JvmName("GSonKt")

package com.syvonix.lib.applet.modules.common

import com.google.gson.Gson

/** The one Gson the applet runtime shares; the three names below are the one instance. */
@get:JvmName("sharedGson")
val gSon: Gson = Gson()

@get:JvmName("sharedGsonInstance")
val GSon: Gson
    get() = gSon

fun getGSon(): Gson = gSon
