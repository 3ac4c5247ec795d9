/*
 * Builds an ApiError from a failed Retrofit response by reading the error body once. errMsg is
 * taken from the body when it parses as an ApiResponse; an empty or non-JSON body gives an empty
 * message. bodyError falls back to the HTTP reason phrase when the body is empty.
 */
package com.syvonix.lib.applet.rest.model

import com.syvonix.lib.applet.modules.common.gSon
import retrofit2.Response

/** A failed store call: the server's message when the error body has one, and the body itself. */
data class ApiError(val errorCode: Int, val errorMsg: String, val bodyError: String) {
    companion object {
        @JvmStatic
        fun convert(response: Response<*>): ApiError {
            val body = try {
                response.errorBody()?.string().orEmpty()
            } catch (e: Exception) {
                ""
            }
            val message = try {
                gSon.fromJson(body, ApiResponse::class.java)?.errMsg.orEmpty()
            } catch (e: Exception) {
                ""
            }
            return ApiError(response.code(), message, body.ifEmpty { response.message() })
        }
    }
}
