/*
 * Looks up keys without regard to case, so "content-type" matches a "Content-Type" key. hasKey is
 * the extension form.
 */
package com.syvonix.lib.applet.utils

/** HTTP header names compare without case. */
object HeaderUtils {
    @JvmStatic
    fun containsHeader(headers: Map<String, *>, name: String): Boolean =
        headers.keys.any { it.equals(name, ignoreCase = true) }
}

fun Map<String, *>.hasKey(name: String): Boolean = HeaderUtils.containsHeader(this, name)
