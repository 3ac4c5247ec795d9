package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.main.host.Host
import okhttp3.OkHttpClient
import org.json.JSONObject

/** The base OkHttp client of one applet; requests derive their own clients from it. */
class OkHttpUtil(private val host: Host) {
    private val client by lazy { OkHttpClient.Builder().build() }

    fun client(): OkHttpClient = client

    fun getOkHttpClient(): OkHttpClient = client

    companion object {
        /** A JS header object as a map of strings (values by their toString()). */
        @JvmStatic
        fun jsonToMap(json: JSONObject?): Map<String, String> {
            val map = LinkedHashMap<String, String>()
            json?.keys()?.forEach { key -> map[key] = json.opt(key)?.toString().orEmpty() }
            return map
        }

        @JvmStatic
        fun getHeader(json: JSONObject?): Map<String, String> = jsonToMap(json)
    }
}
