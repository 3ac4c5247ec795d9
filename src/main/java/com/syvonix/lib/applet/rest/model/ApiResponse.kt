/*
 * Wraps a server answer, with an accessor for its error text and a success test.
 */
package com.syvonix.lib.applet.rest.model

/** The store server's answer envelope: `{"errcode":"OK","error":"","data":...}`. */
data class ApiResponse<T>(
    val data: T? = null,
    val errcode: String? = null,
    val error: String? = null
) {
    val errMsg: String
        get() = error.orEmpty()

    /**
     * A missing or empty errcode also counts as success.
     */
    fun isOk(): Boolean = errcode.isNullOrEmpty() || errcode == "OK"
}
