// Stand-in for the applet runtime's package decryption. Encrypted applet packages are not
// supported here (their keys come from the native core), so no applet counts as encrypted.
package com.syvonix.lib.applet.security.encrypt

import java.io.File

object EncryptUtil {
    @JvmStatic
    fun encryptEnabled(appId: String?): Boolean = false

    @JvmStatic
    fun readFileBytes(path: String): ByteArray = File(path).readBytes()

    @JvmStatic
    fun decrypt(data: ByteArray, key: String?): ByteArray =
        throw UnsupportedOperationException("encrypted applet packages are not supported")
}
