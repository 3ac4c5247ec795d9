/*
 * Keeps a mini-program's key-value data in one Android SharedPreferences file and offers each
 * operation in two forms: a sync one that returns a result string built by syncApi, and an async
 * one that answers through an ICallback. Set, get, batch, remove, clear and info calls all open
 * the same preferences file by the name from getPreferenceName. They share currentSize, a byte
 * estimate of everything stored, which set calls check against TEN_MB before writing. Writes and
 * removals recompute it, and clears reset it to zero. Values are stored as their toString and read
 * back as strings.
 */
package com.syvonix.lib.applet.api.storage

import android.content.Context
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.ext.nullToEmpty
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Building a handler reads the preferences file straight away in init, so host must already supply
 * an activity, appId and config.
 */
class StorageModuleHandler(
        private val host: Host,
        private val syncApi: SyncApi) {

    /**
     * Serves as the Context for getSharedPreferences and for the localized limit messages.
     */
    private val activity = host.activity
    /**
     * Cached estimate of all stored data in bytes, taken from calculateCurrentSize. Set calls
     * compare it with TEN_MB before they write, so one write can take the total past the limit.
     * The info calls report it divided by 1024.
     */
    private var currentSize = 0L //unit Byte
    private var cacheFile: File? = null

    init {
        // Seeding from the existing file makes data kept from earlier runs count toward the total
        // limit.
        currentSize = calculateCurrentSize()
    }

    /**
     * Joins appId and the user id, with a null user id treated as empty. Each File.separator is
     * replaced because getSharedPreferences rejects a name that holds a path separator. For
     * example, appId "a1" and userId "u/2" give "a1u_s_2".
     */
    private fun getPreferenceName() = host.appId + host.finAppConfig.userId.nullToEmpty().replace(
            File.separator,
            "_s_"
    )

    /**
     * Checks every object item's key in one pass before writing anything. It then writes the items
     * in order. A null value or an oversized item found later still leaves the earlier items
     * written. Items that are not JSON objects are skipped in both passes.
     */
    fun batchSetStorageSync(event: String, params: JSONObject): String {
        FLog.d(TAG, "batchSetStorageSync event=$event params=$params")
        if (getPreferenceName().isBlank()) {
            return syncApi.getFailureRes(event, "PreferenceName is ${getPreferenceName()}")
        }

        if (currentSize >= TEN_MB) {
            return syncApi.getFailureRes(event, activity.getString(R.string.fin_applet_all_data_max_ten_mb))
        }

        val data = params.optJSONArray("data")
        if (data == null || data.length() == 0) {
            return syncApi.getFailureRes(event, "data is null or empty")
        }

        // Because this pass runs first, a blank key anywhere fails the whole batch with nothing
        // stored.
        for (i in 0 until data.length()) {
            val item = data.optJSONObject(i)

            item?.let {
                val key = it.optString("key")
                if (key.isBlank()) {
                    return syncApi.getFailureRes(event, "internal error set DB data fail")
                }
            }
        }

        // Holds the SharedPreferences object itself, not an Editor; each item opens its own edit
        // below.
        val editor = activity.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)

        for (i in 0 until data.length()) {
            val item = data.optJSONObject(i) ?: continue
            val key = item.optString("key")
            if (key.isBlank()) {
                return syncApi.getFailureRes(event, "internal error set DB data fail")
            }

            // opt returns null only when "data" is absent. A JSON null is JSONObject.NULL, which
            // is non-null, so it would be stored as the string "null".
            val value = item.opt("data") ?: return syncApi.getFailureRes(event, "value is null")

            // Measures key plus value as UTF-16 bytes: a 2-byte byte-order mark plus 2 bytes per
            // char. For example, key "ab" with value "c" gives "abc", which is 2 + 6 = 8 bytes.
            val dataSize = "$key$value".toByteArray(Charsets.UTF_16).size
            if (dataSize > ONE_MB) {
                return syncApi.getFailureRes(event, activity.getString(R.string.fin_applet_single_key_max_one_mb))
            }

            // apply updates the in-memory map at once and writes to disk later, so the recount on
            // the next line already includes this item.
            editor.edit().putString(key, value.toString()).apply()
            currentSize = calculateCurrentSize()
        }

        return syncApi.getSuccessRes(event).toString()
    }

    /**
     * Reports a missing key as an errMsg of the form "<event>:fail data not found". It returns a
     * stored value with dataType "String".
     */
    fun getStorage(event: String, params: JSONObject, callback: ICallback) {
        if (getPreferenceName().isBlank()) {
            callback.onFail()
            return
        }
        val key = params.optString("key")

        if (key.isBlank()) {
            callback.fail("key is empty")
            return
        }

        try {
            val sp = activity.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
            if (!sp.contains(key)) {
                // The JSONException catch below covers only failures in building these result
                // objects.
                callback.onFail(org.json.JSONObject().put("errMsg",
                        "$event:fail data not found"))
                return
            }

            val result = sp.getString(key, "")

            callback.onSuccess(org.json.JSONObject().put("data", result).put("dataType", "String"))
        } catch (throwable: JSONException) {
            FLog.e(TAG, "getStorage assemble result exception!")
            callback.onFail()
        }
    }

    /**
     * Runs the same checks in the same order as setStorageSync: name, total size, key, value, then
     * per-entry size. It reports through the callback instead of returning a string.
     */
    fun setStorage(event: String, params: JSONObject, callback: ICallback) {
        if (getPreferenceName().isBlank()) {
            callback.onFail()
            return
        }
        if (currentSize >= TEN_MB) {
            callback.onFail(org.json.JSONObject().put("errMsg",
                    "$event:fail " + activity.getString(R.string.fin_applet_all_data_max_ten_mb)))
            return
        }
        val key = params.optString("key")

        if (key.isBlank()) {
            callback.fail("key is empty")
            return
        }

        // The run block returns from setStorage itself, so nothing is written when "data" is
        // absent.
        val value = params.opt("data") ?: run {
            callback.onFail()
            return
        }

        val dataSize = "$key$value".toByteArray(Charsets.UTF_16).size
        FLog.d(TAG, "setStorage dataSize : $dataSize")

        if (dataSize > ONE_MB) {
            callback.onFail(org.json.JSONObject().put("errMsg",
                    "$event:fail " + activity.getString(R.string.fin_applet_single_key_max_one_mb)))
            return
        }
        val sp = activity.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
        sp.edit().putString(key, value.toString()).apply()

        currentSize = calculateCurrentSize()
        FLog.d(TAG, "setStorage mCurSize : $currentSize")

        // Success carries no payload.
        callback.onSuccess(null)
    }

    /**
     * Returns a failure string at the first failed check. On success the value has been written
     * and currentSize recomputed.
     */
    fun setStorageSync(event: String, params: JSONObject): String {
        if (getPreferenceName().isBlank()) {
            return syncApi.getFailureRes(event, "PreferenceName is ${getPreferenceName()}")
        }
        if (currentSize >= TEN_MB) {
            return syncApi.getFailureRes(event, activity.getString(R.string.fin_applet_all_data_max_ten_mb))
        }
        val key = params.optString("key")

        if (key.isBlank()) {
            return syncApi.getFailureRes(event, "key is $key")
        }

        val value = params.opt("data") ?: return syncApi.getFailureRes(event, "data is null")
        val dataSize = "$key$value".toByteArray(Charsets.UTF_16).size
        FLog.d(TAG, "setStorage dataSize : $dataSize")
        if (dataSize > ONE_MB) {
            return syncApi.getFailureRes(event, activity.getString(R.string.fin_applet_single_key_max_one_mb))
        }
        val sp = activity.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
        sp.edit().putString(key, value.toString()).apply()
        currentSize = calculateCurrentSize()
        FLog.d(TAG, "setStorageSync mCurSize : $currentSize")

        return syncApi.getSuccessRes(event).toString()
    }

    /**
     * Reads the list of keys from "data" and returns a "data" array in the same order. A missing
     * key adds a null entry, so positions still match the request.
     */
    fun batchGetStorageSync(event: String, params: JSONObject): String {
        FLog.d(TAG, "batchGetStorageSync event=$event params=$params")
        if (getPreferenceName().isBlank()) {
            return syncApi.getFailureRes(event, "PreferenceName is ${getPreferenceName()}")
        }

        try {
            val sp = activity.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)

            val keys = params.optJSONArray("data") ?: return syncApi.getFailureRes(event, "empty keys")
            val value = JSONArray()

            for (i in 0 until keys.length()) {
                // optString turns non-string entries into text and turns missing ones into "". A
                // blank result stops the whole batch.
                val key = keys.optString(i)
                if (key.isBlank()) {
                    return syncApi.getFailureRes(event, "key is $key")
                }

                if (sp.contains(key)) {
                    value.put(sp.getString(key, ""))
                } else {
                    value.put(null)
                }
            }

            return syncApi.getSuccessRes(event).put("data", value).toString()
        } catch (t: Throwable) {
            t.printStackTrace()
            return syncApi.getFailureRes(event, t.localizedMessage)
        }
    }

    /**
     * Reports an absent key as "data not found" instead of returning an empty value.
     */
    fun getStorageSync(event: String, params: JSONObject): String {
        if (getPreferenceName().isBlank()) {
            return syncApi.getFailureRes(event, "PreferenceName is ${getPreferenceName()}")
        }
        val key = params.optString("key")

        if (key.isBlank()) {
            return syncApi.getFailureRes(event, "key is $key")
        }

        try {
            val sp = activity.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
            if (!sp.contains(key)) {
                return syncApi.getFailureRes(event, "data not found")
            }

            val value = sp.getString(key, "")

            return syncApi.getSuccessRes(event).put("data", value).put("dataType", "String").toString()
        } catch (throwable: JSONException) {
            FLog.e(TAG, "getStorage assemble result exception!")
            return syncApi.getFailureRes(event, throwable.localizedMessage)
        }
    }

    /**
     * Works like batchGetStorageSync, but the keys arrive under "keyList" and the values go back
     * under "dataList".
     */
    fun batchGetStorage(event: String, params: JSONObject, callback: ICallback) {
        FLog.d(TAG, "batchGetStorageSync event=$event params=$params")
        if (getPreferenceName().isBlank()) {
            callback.onFail(apiFail("PreferenceName is ${getPreferenceName()}"))
            return
        }

        try {
            val sp = activity.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)

            val keys = params.optJSONArray("keyList")
            if (keys == null) {
                callback.onFail(apiFail(event, "empty keys"))
                return
            }

            val value = JSONArray()

            for (i in 0 until keys.length()) {
                val key = keys.optString(i)
                if (key.isBlank()) {
                    callback.onFail(apiFail(event, "key is $key"))
                    return
                }

                if (sp.contains(key)) {
                    value.put(sp.getString(key, ""))
                } else {
                    value.put(null)
                }
            }

            callback.onSuccess(apiOk(event).put("dataList", value))
        } catch (t: Throwable) {
            t.printStackTrace()
            // localizedMessage may be null, so it falls back to an empty message.
            callback.onFail(apiFail(event, t.localizedMessage ?: ""))
        }
    }

    /**
     * Reads the old value before removing it and returns it as "data". A key that was never stored
     * yields "" and still counts as success.
     */
    fun removeStorageSync(event: String, params: JSONObject): String {
        if (getPreferenceName().isBlank()) {
            return syncApi.getFailureRes(event, "PreferenceName is ${getPreferenceName()}")
        }
        val key = params.optString("key")

        if (key.isBlank()) {
            return syncApi.getFailureRes(event, "key is $key")
        }

        try {
            val sp = activity.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)

            val value = sp.getString(key, "")
            sp.edit().remove(key).apply()
            currentSize = calculateCurrentSize()
            FLog.d(TAG, "removeStorageSync mCurSize : $currentSize")
            return syncApi.getSuccessRes(event).put("data", value).toString()
        } catch (throwable: JSONException) {
            FLog.e(TAG, "removeStorage assemble result exception!")
            currentSize = calculateCurrentSize()
            FLog.d(TAG, "removeStorageSync mCurSize : $currentSize")
            return syncApi.getFailureRes(event, throwable.localizedMessage)
        }
    }

    /**
     * Callback form of batchSetStorageSync: the same two-pass validation, with earlier items kept
     * if a later one fails.
     */
    fun batchSetStorage(event: String, params: JSONObject, callback: ICallback) {
        FLog.d(TAG, "batchSetStorage event=$event params=$params")
        if (getPreferenceName().isBlank()) {
            callback.onFail(apiFail(event, "PreferenceName is ${getPreferenceName()}"))
            return
        }

        if (currentSize >= TEN_MB) {
            val result = activity.getString(R.string.fin_applet_all_data_max_ten_mb)
            callback.onFail(apiFail(event, result))
            return
        }

        val data = params.optJSONArray("data")
        if (data == null || data.length() == 0) {
            callback.onFail(apiFail(event, "data is null or empty"))
            return
        }

        for (i in 0 until data.length()) {
            val item = data.optJSONObject(i)

            item?.let {
                val key = it.optString("key")
                if (key.isBlank()) {
                    callback.onFail(apiFail(event, "internal error set DB data fail"))
                    return
                }
            }
        }

        val editor = activity.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)

        for (i in 0 until data.length()) {
            val item = data.optJSONObject(i) ?: continue
            val key = item.optString("key")
            if (key.isBlank()) {
                callback.onFail(apiFail(event, "internal error set DB data fail"))
                return
            }

            val value = item.opt("data") ?: run {
                callback.onFail(apiFail(event, "value is null"))
                return
            }

            val dataSize = "$key$value".toByteArray(Charsets.UTF_16).size
            if (dataSize > ONE_MB) {
                val result = activity.getString(R.string.fin_applet_single_key_max_one_mb)
                callback.onFail(apiFail(event, result))
                return
            }

            editor.edit().putString(key, value.toString()).apply()
            currentSize = calculateCurrentSize()
        }

        callback.onSuccess(null)
    }

    /**
     * Returns the removed value, or "" when the key was absent.
     */
    fun removeStorage(params: JSONObject, callback: ICallback) {
        if (getPreferenceName().isBlank()) {
            callback.onFail()
            return
        }
        val key = params.optString("key")

        if (key.isBlank()) {
            callback.fail("key is empty")
            return
        }

        try {
            val sp = activity.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)

            val value = sp.getString(key, "")
            sp.edit().remove(key).apply()
            currentSize = calculateCurrentSize()
            callback.onSuccess(org.json.JSONObject().put("data", value))
        } catch (throwable: JSONException) {
            FLog.e(TAG, "removeStorage assemble result exception!")
            currentSize = calculateCurrentSize()
            callback.onFail()
        }
    }

    /**
     * Skips the blank-name check the other calls make. The size is set straight to zero because
     * the file has just been emptied.
     */
    fun clearStorage(callback: ICallback) {
        val sp = activity.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
        sp.edit().clear().apply()
        cacheFile?.delete()
        currentSize = 0
        callback.onSuccess(null)
    }

    /**
     * Clears without any checks, like clearStorage, and always reports success.
     */
    fun clearStorageSync(event: String): String {
        val sp = activity.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
        sp.edit().clear().apply()
        cacheFile?.delete()
        currentSize = 0
        return syncApi.getSuccessRes(event).toString()
    }

    /**
     * Recounts the size before reporting it. currentSize is sent in whole kilobytes, so 5000 bytes
     * report as 4. limitSize is 10240 kilobytes, which is TEN_MB / 1024.
     */
    fun getStorageInfo(callback: ICallback) {
        if (getPreferenceName().isBlank()) {
            callback.onFail()
            return
        }

        try {
            val sp = activity.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
            // Lists every stored key in the order the map's key set yields them.
            val keys = JSONArray(sp.all?.keys)
            val result = org.json.JSONObject()

            currentSize = calculateCurrentSize()
            result.put("keys", keys).put("currentSize", currentSize / 1024).put(
                    "limitSize",
                    10240
            )
            callback.onSuccess(result)
        } catch (throwable: JSONException) {
            FLog.e(TAG, "getStorageInfo assemble result exception!")
            callback.onFail()
        }
    }

    /**
     * Sync form of getStorageInfo with the same fields and units.
     */
    fun getStorageInfoSync(event: String): String {
        if (getPreferenceName().isBlank()) {
            return syncApi.getFailureRes(event, "PreferenceName is ${getPreferenceName()}")
        }

        try {
            val sp = activity.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
            val keys = JSONArray(sp.all?.keys)

            currentSize = calculateCurrentSize()
            return syncApi.getSuccessRes(event).put("keys", keys).put("currentSize",
                    currentSize / 1024).put("limitSize", 10240).toString()
        } catch (throwable: JSONException) {
            FLog.e(TAG, "getStorageInfo assemble result exception!")
            return syncApi.getFailureRes(event, throwable.localizedMessage)
        }
    }

    /**
     * Estimates the total as the UTF-16 byte size of the whole map's string form, braces and
     * separators included. For example, a file holding only a=1 prints as "{a=1}", which is 5
     * chars, or 2 + 10 = 12 bytes.
     */
    private fun calculateCurrentSize(): Long {
        val sp = activity.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
        return sp.all?.toString()?.toByteArray(Charsets.UTF_16)?.size.orZero().toLong()
    }

    companion object {
        private const val TAG = "StorageModuleHandler"

        // Total storage limit in bytes (10 MB)
        private const val TEN_MB = 10485760L

        // Limit for a single key and value in bytes (1 MB)
        private const val ONE_MB = 1048576
    }
}
