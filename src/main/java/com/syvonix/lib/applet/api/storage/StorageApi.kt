/*
 * Routes key-value storage requests from an applet to a single `StorageModuleHandler`, exposing
 * each operation as an asynchronous event and as a `Sync` twin. `apis()` lists all fourteen event
 * names. The three-argument `invoke` sends the seven asynchronous names to handler methods that
 * report through the `ICallback`. The two-argument `invoke` sends the seven `Sync` names to
 * handler methods whose string result is returned directly. Both paths share one handler instance,
 * which is created on first use.
 */
package com.syvonix.lib.applet.api.storage

import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host

import org.json.JSONObject

/**
 * Built from a `Host`; only `host.activity` reaches the `SyncApi` constructor, while the whole
 * host is kept for the handler.
 */
class StorageApi(host: Host) : SyncApi(host.activity) {

    /**
     * Kotlin's default `lazy` mode is synchronized, so racing first calls still build only one
     * handler; it receives both the host and this API instance.
     */
    private val storageModuleHandler by lazy {
        StorageModuleHandler(host, this)
    }

    /**
     * Event names are matched by exact string equality in the `when` blocks; each asynchronous
     * name has a twin with a `Sync` suffix.
     */
    companion object {
        private const val API_SET_STORAGE = "setStorage"
        private const val API_SET_STORAGE_SYNC = "setStorageSync"

        private const val API_GET_STORAGE = "getStorage"
        private const val API_GET_STORAGE_SYNC = "getStorageSync"

        private const val API_BATCH_SET_STORAGE = "batchSetStorage"
        private const val API_BATCH_SET_STORAGE_SYNC = "batchSetStorageSync"

        private const val API_BATCH_GET_STORAGE = "batchGetStorage"
        private const val API_BATCH_GET_STORAGE_SYNC = "batchGetStorageSync"

        private const val API_GET_STORAGE_INFO = "getStorageInfo"
        private const val API_GET_STORAGE_INFO_SYNC = "getStorageInfoSync"

        private const val API_REMOVE_STORAGE = "removeStorage"
        private const val API_REMOVE_STORAGE_SYNC = "removeStorageSync"

        private const val API_CLEAR_STORAGE = "clearStorage"
        private const val API_CLEAR_STORAGE_SYNC = "clearStorageSync"
    }

    /**
     * Every name returned here has a branch in exactly one `invoke` overload: the seven plain
     * names in the callback overload, the seven `Sync` names in the returning overload.
     */
    override fun apis(): Array<String> {
        return arrayOf(
            API_SET_STORAGE,
            API_SET_STORAGE_SYNC,

            API_GET_STORAGE,
            API_GET_STORAGE_SYNC,

            API_BATCH_SET_STORAGE,
            API_BATCH_SET_STORAGE_SYNC,

            API_BATCH_GET_STORAGE,
            API_BATCH_GET_STORAGE_SYNC,

            API_GET_STORAGE_INFO,
            API_GET_STORAGE_INFO_SYNC,

            API_REMOVE_STORAGE,
            API_REMOVE_STORAGE_SYNC,

            API_CLEAR_STORAGE,
            API_CLEAR_STORAGE_SYNC
        )
    }

    /**
     * This `when` has no `else`, so an unmatched name, including any `Sync` name, makes no handler
     * call and never touches `callback`. The info and clear branches pass only the callback, and
     * remove passes no event name.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            API_SET_STORAGE -> setStorage(event, param, callback)

            API_GET_STORAGE -> getStorage(event, param, callback)

            API_BATCH_SET_STORAGE -> batchSetStorage(event, param, callback)

            API_BATCH_GET_STORAGE -> batchGetStorage(event, param, callback)

            API_GET_STORAGE_INFO -> getStorageInfo(callback)

            API_REMOVE_STORAGE -> removeStorage(param, callback)

            API_CLEAR_STORAGE -> clearStorage(callback)
        }
    }

    /**
     * Returns whatever string the handler produces, or null for a name outside the seven `Sync`
     * events. Unlike the asynchronous path, every branch here forwards `event`.
     */
    override fun invoke(event: String, param: JSONObject): String? {
        return when (event) {
            API_SET_STORAGE_SYNC -> setStorageSync(event, param)

            API_GET_STORAGE_SYNC -> getStorageSync(event, param)

            API_BATCH_SET_STORAGE_SYNC -> batchSetStorageSync(event, param)

            API_BATCH_GET_STORAGE_SYNC -> batchGetStorageSync(event, param)

            API_GET_STORAGE_INFO_SYNC -> getStorageInfoSync(event)

            API_REMOVE_STORAGE_SYNC -> removeStorageSync(event, param)

            API_CLEAR_STORAGE_SYNC -> clearStorageSync(event)
            else -> null
        }
    }

    /**
     * Each private method below is a one-line pass-through to the handler method of the same name;
     * none inspects or changes its arguments.
     */
    private fun setStorage(event: String, param: JSONObject, callback: ICallback) {
        storageModuleHandler.setStorage(event, param, callback)
    }

    private fun setStorageSync(event: String, param: JSONObject): String? {
        return storageModuleHandler.setStorageSync(event, param)
    }

    private fun getStorage(event: String, param: JSONObject, callback: ICallback) {
        storageModuleHandler.getStorage(event, param, callback)
    }

    private fun getStorageSync(event: String, param: JSONObject): String? {
        return storageModuleHandler.getStorageSync(event, param)
    }

    private fun batchSetStorage(event: String, param: JSONObject, callback: ICallback) {
        storageModuleHandler.batchSetStorage(event, param, callback)
    }

    private fun batchSetStorageSync(event: String, param: JSONObject): String? {
        return storageModuleHandler.batchSetStorageSync(event, param)
    }

    private fun batchGetStorage(event: String, param: JSONObject, callback: ICallback) {
        storageModuleHandler.batchGetStorage(event, param, callback)
    }

    private fun batchGetStorageSync(event: String, param: JSONObject): String? {
        return storageModuleHandler.batchGetStorageSync(event, param)
    }

    private fun getStorageInfo(callback: ICallback) {
        storageModuleHandler.getStorageInfo(callback)
    }

    private fun getStorageInfoSync(event: String): String? {
        return storageModuleHandler.getStorageInfoSync(event)
    }

    /**
     * `removeStorage` is the only asynchronous operation that takes `param` but not the event
     * name.
     */
    private fun removeStorage(param: JSONObject, callback: ICallback) {
        storageModuleHandler.removeStorage(param, callback)
    }

    private fun removeStorageSync(event: String, param: JSONObject): String? {
        return storageModuleHandler.removeStorageSync(event, param)
    }

    private fun clearStorage(callback: ICallback) {
        storageModuleHandler.clearStorage(callback)
    }

    /**
     * As with `getStorageInfoSync`, only the event name is forwarded, because clearing needs no
     * parameters.
     */
    private fun clearStorageSync(event: String): String? {
        return storageModuleHandler.clearStorageSync(event)
    }
}
