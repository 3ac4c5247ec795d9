/*
 * Decodes Base64 text to bytes with Android's DEFAULT flags.
 */
package com.syvonix.lib.applet.utils

import android.util.Base64

object Base64Utils {
    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)
}
