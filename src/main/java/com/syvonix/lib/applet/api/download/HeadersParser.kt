/*
 * Turns OkHttp headers into what the applet receives: toMap gives the name-to-values multimap, and
 * parse folds it into one JSON object per header name plus a separate cookie list.
 */
package com.syvonix.lib.applet.api.download

import okhttp3.Headers
import org.json.JSONArray
import org.json.JSONObject

/** A response's headers as the JS side gets them: one object, and the Set-Cookie values apart. */
class ResponseHeaders(val header: JSONObject, val cookies: JSONArray) {
    fun headers(): JSONObject = header

    fun cookies(): JSONArray = cookies
}

object HeadersParser {
    @JvmStatic
    fun toMap(headers: Headers): Map<String, List<String>> = headers.toMultimap()

    /** Repeated headers are joined with ", "; every Set-Cookie value also goes to the cookies. */
    @JvmStatic
    fun parse(headers: Map<String, List<String>>): ResponseHeaders {
        val header = JSONObject()
        val cookies = JSONArray()
        for ((name, values) in headers) {
            // Two Set-Cookie values a=1 and b=2 give the header "a=1, b=2" and the cookies
            // ["a=1","b=2"]. The name check ignores case, so it matches however the map spells the
            // name.
            header.put(name, values.joinToString(", "))
            if (name.equals("Set-Cookie", ignoreCase = true)) {
                values.forEach { cookies.put(it) }
            }
        }
        return ResponseHeaders(header, cookies)
    }
}
