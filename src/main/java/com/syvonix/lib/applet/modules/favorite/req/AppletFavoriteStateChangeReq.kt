/*
 * Holds a favorite-change request whose timestamp and sign are filled in by generateSign, which
 * must run before the request is sent.
 */
package com.syvonix.lib.applet.modules.favorite.req

import java.security.MessageDigest

/**
 * Adds or removes one applet from a user's favorites. [generateSign] signs the request with the
 * store's secret: a SHA-256 over the fields and a timestamp (the server's scheme is not known
 * here; MD5 when the store asks for it).
 */
data class AppletFavoriteStateChangeReq(
    val appId: String,
    val userId: String,
    val encryptedUserId: String
) {
    var timestamp: Long = 0
    var sign: String = ""

    fun generateSign(secret: String?, cryptType: String?) {
        timestamp = System.currentTimeMillis()
        // Fields are joined in alphabetical order with the secret last, and a null secret becomes
        // empty. A null or non-MD5 cryptType selects SHA-256, and each digest byte becomes two
        // lowercase hex digits, e.g. 0x0f gives "0f".
        val text = "appId=$appId&encryptedUserId=$encryptedUserId&timestamp=$timestamp&userId=$userId&secret=${secret.orEmpty()}"
        val algorithm = if (cryptType.equals("MD5", ignoreCase = true)) "MD5" else "SHA-256"
        sign = MessageDigest.getInstance(algorithm).digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
