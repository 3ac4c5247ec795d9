/*
 * Hashes text to lowercase hex MD5. Each byte prints as two digits, e.g. 10 as 0a, and
 * getMD5String is a second name for md5.
 */
package com.syvonix.lib.applet.utils

import java.security.MessageDigest

object MD5Utils {
    /** The MD5 of the UTF-8 bytes of [text], as 32 lowercase hex digits. */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun getMD5String(text: String): String = md5(text)
}
