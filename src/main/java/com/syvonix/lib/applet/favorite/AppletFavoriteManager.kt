/*
 * Keeps an in-memory cache of per-user, per-applet favorite flags and uses a remote favorites API
 * to read, set, clear and list them. Every public operation follows the same path. It checks the
 * host's store config and user id, may swap the plain user id for an encoded one, and then
 * enqueues a Retrofit call. If that first call fails or returns a non-2xx status, one matching
 * Retry endpoint is called with the same arguments, and the retry's callback ends the sequence
 * with no further attempts. Successful state reads and changes replace the cached entry for that
 * user and applet, which isFavorite then reads back synchronously.
 */
package com.syvonix.lib.applet.favorite

import com.syvonix.lib.applet.network.api.FavoriteApiProvider
import com.syvonix.lib.applet.favorite2.AppletFavoriteBean
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.favorite.req.AppletFavoriteStateChangeReq
import com.syvonix.lib.applet.modules.favorite.resp.AppletFavoriteStateChangeResp
import com.syvonix.lib.applet.modules.favorite.resp.AppletFavoriteStateResp
import com.syvonix.lib.applet.modules.favorite.resp.FavoriteAppletListResp
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.syvonix.lib.applet.utils.FinClipSDKCoreUtil
import java.util.Vector

/**
 * The private constructor makes every caller share the single instance below, and so the same
 * favoriteStates cache.
 */
internal class AppletFavoriteManager private constructor() {

    companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first accesses still create
         * only one manager.
         */
        val instance by lazy { AppletFavoriteManager() }
    }

    /**
     * Holds at most one bean per user/app pair as far as this class's writers go, since each of
     * them removes the matching entry before adding the new one. Vector synchronizes each single
     * add and remove call.
     */
    private val favoriteStates = Vector<AppletFavoriteBean>()

    // Looks up the cached favorite state of an applet for a user
    private fun findCachedState(userId: String?, appId: String?): AppletFavoriteBean? {
        if (userId == null || appId == null) {
            return null
        }

        return favoriteStates.find { it.userId == userId && it.appId == appId }
    }

    /**
     * Returns one of three values. It gives true or false from the last cached server answer, or
     * null when either id is null or nothing is cached yet for that pair, so callers can tell
     * "unknown" from "not a favorite".
     */
    fun isFavorite(userId: String?, appId: String?): Boolean? {
        return findCachedState(userId, appId)?.state
    }

    /**
     * This refresh reports nothing to the caller and only updates the cache, so the result must be
     * read later through isFavorite. It returns silently when the store is offline, the applet
     * type is anything but "release", the favorite menu is hidden, or either id is empty.
     */
    fun fetchFavoriteState(host: Host) {
        val finAppInfo = host.finAppInfo
        val storeConfig = finAppInfo.finStoreConfig
        // The comparison is exact and case-sensitive, so any appType other than "release" stops
        // here and no state is ever cached for such applets.
        if (storeConfig.isOffline || finAppInfo.appType != "release") {
            return
        }
        val finAppConfig = host.finAppConfig
        if (finAppConfig.uiConfig.isHideFavoriteMenu) {
            return
        }
        // A null user id becomes "" so that the single isEmpty check below covers both null and
        // empty.
        val userId = finAppConfig.userId ?: ""
        val appId = host.appId
        if (userId.isEmpty() || appId.isEmpty()) {
            return
        }
        val encryptUserId = storeConfig.encryptUserId
        var userIdParam = userId
        var encryptedUserIdParam = ""
        // When the store asks for encrypted user ids, only the encoded form is sent and the plain
        // id parameter becomes empty. The cache still keys on the plain userId captured above.
        if (encryptUserId) {
            userIdParam = ""
            encryptedUserIdParam = FinClipSDKCoreUtil.getFinClipSDKCore().encodeContentBySM(userId)
        }
        // Handles the response of the retry request
        val callback = object : Callback<ApiResponse<AppletFavoriteStateResp>> {
            // A failure of the retry call ends the refresh. It is only logged, the cache keeps its
            // previous value and no third request is made.
            override fun onFailure(
                call: Call<ApiResponse<AppletFavoriteStateResp>>,
                t: Throwable
            ) {
                FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                t.localizedMessage
            }

            override fun onResponse(
                call: Call<ApiResponse<AppletFavoriteStateResp>>,
                response: Response<ApiResponse<AppletFavoriteStateResp>>
            ) {
                // Only a 2xx response with non-null data changes the cache; a 2xx with null data
                // leaves any earlier entry untouched.
                if (response.isSuccessful) {
                    val resp = (response.body() as ApiResponse<AppletFavoriteStateResp>).data
                    if (resp != null) {
                        val isFavorite = resp.isFavorite
                        val favoriteState = AppletFavoriteBean(userId, appId, isFavorite)
                        // Drops the old entry before adding the new one so the list never holds a
                        // second bean for the same user and app.
                        findCachedState(userId, appId)?.apply {
                            favoriteStates.remove(this)
                        }
                        favoriteStates.add(favoriteState)
                    }
                } else {
                    FLog.d("RestUtil", "response is not successful:$response")
                    val convert = ApiError.convert(response)
                    // Prefers the parsed errorMsg and falls back to bodyError when it is blank.
                    // For example, errorMsg "" and bodyError "Bad Request" gives "Bad Request".
                    val errorMsg = if (convert.errorMsg.isBlank()) {
                        convert.bodyError
                    } else {
                        convert.errorMsg
                    }
                    Throwable(errorMsg).localizedMessage
                }
            }
        }

        // The whole store config is serialized with the shared gSon instance and passed as the
        // first argument of each API call. The app id and the two user id forms follow, one of
        // which is left empty.
        FavoriteApiProvider.get().fetchFavoriteState(
            gSon.toJson(storeConfig),
            appId,
            userIdParam,
            encryptedUserIdParam
        )
            .enqueue(object : Callback<ApiResponse<AppletFavoriteStateResp>> {
                // A transport failure of the first request triggers one retry through the separate
                // Retry endpoint, handled by callback above.
                override fun onFailure(
                    call: Call<ApiResponse<AppletFavoriteStateResp>>,
                    t: Throwable
                ) {
                    FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                    FavoriteApiProvider.get().fetchFavoriteStateRetry(
                        gSon.toJson(storeConfig),
                        appId,
                        userIdParam,
                        encryptedUserIdParam
                    ).enqueue(callback)
                }

                override fun onResponse(
                    call: Call<ApiResponse<AppletFavoriteStateResp>>,
                    response: Response<ApiResponse<AppletFavoriteStateResp>>
                ) {
                    // Same cache update as in the retry callback, so a first answer and a retried
                    // answer are stored in the same way.
                    if (response.isSuccessful) {
                        val resp = (response.body() as ApiResponse<AppletFavoriteStateResp>).data
                        if (resp != null) {
                            val isFavorite = resp.isFavorite
                            val favoriteState = AppletFavoriteBean(userId, appId, isFavorite)
                            findCachedState(userId, appId)?.apply {
                                favoriteStates.remove(this)
                            }
                            favoriteStates.add(favoriteState)
                        }
                    } else {
                        FLog.d("RestUtil", "response is not successful:$response")
                        val convert = ApiError.convert(response)
                        val errorMsg =
                            if (convert.errorMsg.isBlank()) convert.bodyError else convert.errorMsg
                        Throwable(errorMsg)
                        // A non-2xx first response is also retried once, with the same arguments
                        // as the original call.
                        FavoriteApiProvider.get().fetchFavoriteStateRetry(
                            gSon.toJson(storeConfig),
                            appId,
                            userIdParam,
                            encryptedUserIdParam
                        ).enqueue(callback)
                    }
                }
            })
    }

    /**
     * Marks the host's applet as a favorite. Each accepted call ends in exactly one of onSuccess
     * or onError. Gate failures and a failed retry call onError, while a failure of the first
     * request only leads to the retry. Unlike fetchFavoriteState, it does not check
     * isHideFavoriteMenu.
     */
    fun favorite(host: Host, onSuccess: () -> Unit, onError: () -> Unit) {
        val finAppInfo = host.finAppInfo
        val storeConfig = finAppInfo.finStoreConfig
        // Rejected calls report onError at once on the caller's thread, before any request is
        // made.
        if (storeConfig.isOffline || finAppInfo.appType != "release") {
            onError.invoke()
            return
        }
        val userId = host.finAppConfig.userId ?: ""
        val appId = host.appId
        if (userId.isEmpty() || appId.isEmpty()) {
            onError.invoke()
            return
        }
        val encryptUserId = storeConfig.encryptUserId
        var userIdParam = userId
        var encryptedUserIdParam = ""
        if (encryptUserId) {
            userIdParam = ""
            encryptedUserIdParam = FinClipSDKCoreUtil.getFinClipSDKCore().encodeContentBySM(userId)
        }
        // One request object carries the app id and the user id forms for both the first attempt
        // and its retry.
        val req = AppletFavoriteStateChangeReq(appId, userIdParam, encryptedUserIdParam)
        // Handles the response of the retry request
        val callback = object : Callback<ApiResponse<AppletFavoriteStateChangeResp>> {
            override fun onFailure(
                call: Call<ApiResponse<AppletFavoriteStateChangeResp>>,
                t: Throwable
            ) {
                FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                // The retry is the last attempt, so its failure is reported to the caller.
                onError.invoke()

                t.localizedMessage
            }

            override fun onResponse(
                call: Call<ApiResponse<AppletFavoriteStateChangeResp>>,
                response: Response<ApiResponse<AppletFavoriteStateChangeResp>>
            ) {
                if (response.isSuccessful) {
                    val resp = response.body() as ApiResponse<AppletFavoriteStateChangeResp>
                    // Any 2xx response counts as success and caches true without reading the data
                    // in the response body.
                    val favoriteState = AppletFavoriteBean(userId, appId, true)
                    findCachedState(userId, appId)?.apply {
                        favoriteStates.remove(this)
                    }
                    favoriteStates.add(favoriteState)
                    onSuccess.invoke()
                } else {
                    FLog.d("RestUtil", "response is not successful:$response")
                    val convert = ApiError.convert(response)
                    val errorMsg =
                        if (convert.errorMsg.isBlank()) convert.bodyError else convert.errorMsg
                    onError.invoke()
                    Throwable(errorMsg).localizedMessage
                }
            }
        }
        // The signature is generated after the request fields are set and before the first
        // enqueue, and the retry reuses the same signed request unchanged.
        req.generateSign(storeConfig.sdkSecret, storeConfig.cryptType)
        FavoriteApiProvider.get().favorite(gSon.toJson(storeConfig), req)
            .enqueue(object : Callback<ApiResponse<AppletFavoriteStateChangeResp>> {
                override fun onFailure(
                    call: Call<ApiResponse<AppletFavoriteStateChangeResp>>,
                    t: Throwable
                ) {
                    FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                    FavoriteApiProvider.get().favoriteRetry(
                        gSon.toJson(storeConfig),
                        req
                    ).enqueue(callback)
                }

                override fun onResponse(
                    call: Call<ApiResponse<AppletFavoriteStateChangeResp>>,
                    response: Response<ApiResponse<AppletFavoriteStateChangeResp>>
                ) {
                    if (response.isSuccessful) {
                        val resp = response.body() as ApiResponse<AppletFavoriteStateChangeResp>
                        // The cache is set to true before onSuccess runs, so an isFavorite call
                        // made from onSuccess already sees the new state.
                        val favoriteState = AppletFavoriteBean(userId, appId, true)
                        findCachedState(userId, appId)?.apply {
                            favoriteStates.remove(this)
                        }
                        favoriteStates.add(favoriteState)
                        onSuccess.invoke()
                    } else {
                        FLog.d("RestUtil", "response is not successful:$response")
                        val convert = ApiError.convert(response)
                        val errorMsg =
                            if (convert.errorMsg.isBlank()) convert.bodyError else convert.errorMsg
                        Throwable(errorMsg)
                        // A non-2xx first response is retried once through favoriteRetry, and
                        // onError runs only if that retry also fails.
                        FavoriteApiProvider.get().favoriteRetry(
                            gSon.toJson(storeConfig),
                            req
                        ).enqueue(callback)
                    }
                }
            })
    }

    /**
     * Clears the favorite for the host's own applet by delegating with host.appId.
     */
    fun unfavorite(host: Host, onSuccess: () -> Unit, onError: () -> Unit) {
        val appId = host.appId
        unfavoriteApp(appId, host, onSuccess, onError)
    }

    /**
     * Takes the applet id apart from the host, so an applet other than the one the host is running
     * can be removed. The host still supplies the store config and the user id. The flow mirrors
     * favorite, with the unfavorite endpoints and a cached value of false.
     */
    fun unfavoriteApp(appId: String, host: Host, onSuccess: () -> Unit, onError: () -> Unit) {
        val finAppInfo = host.finAppInfo
        val storeConfig = finAppInfo.finStoreConfig
        if (storeConfig.isOffline || finAppInfo.appType != "release") {
            onError.invoke()
            return
        }
        val userId = host.finAppConfig.userId ?: ""
        // Here appId comes from the parameter, so an empty string passed in is rejected with
        // onError.
        if (userId.isEmpty() || appId.isEmpty()) {
            onError.invoke()
            return
        }
        val encryptUserId = storeConfig.encryptUserId
        var userIdParam = userId
        var encryptedUserIdParam = ""
        if (encryptUserId) {
            userIdParam = ""
            encryptedUserIdParam = FinClipSDKCoreUtil.getFinClipSDKCore().encodeContentBySM(userId)
        }
        val req = AppletFavoriteStateChangeReq(appId, userIdParam, encryptedUserIdParam)
        // Handles the response of the retry request
        val callback = object : Callback<ApiResponse<AppletFavoriteStateChangeResp>> {
            override fun onFailure(
                call: Call<ApiResponse<AppletFavoriteStateChangeResp>>,
                t: Throwable
            ) {
                FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                onError.invoke()

                t.localizedMessage
            }

            override fun onResponse(
                call: Call<ApiResponse<AppletFavoriteStateChangeResp>>,
                response: Response<ApiResponse<AppletFavoriteStateChangeResp>>
            ) {
                if (response.isSuccessful) {
                    val resp = response.body() as ApiResponse<AppletFavoriteStateChangeResp>
                    // A successful retry caches false for this user/app pair, so isFavorite then
                    // returns false rather than null.
                    val favoriteState = AppletFavoriteBean(userId, appId, false)
                    findCachedState(userId, appId)?.apply {
                        favoriteStates.remove(this)
                    }
                    favoriteStates.add(favoriteState)
                    onSuccess.invoke()
                } else {
                    FLog.d("RestUtil", "response is not successful:$response")
                    val convert = ApiError.convert(response)
                    val errorMsg =
                        if (convert.errorMsg.isBlank()) convert.bodyError else convert.errorMsg
                    onError.invoke()
                    Throwable(errorMsg).localizedMessage
                }
            }
        }
        req.generateSign(storeConfig.sdkSecret, storeConfig.cryptType)
        // Follows the same two steps as favorite. The first unfavorite request is followed by at
        // most one unfavoriteRetry carrying the same signed request.
        FavoriteApiProvider.get().unfavorite(gSon.toJson(storeConfig), req)
            .enqueue(object : Callback<ApiResponse<AppletFavoriteStateChangeResp>> {
                override fun onFailure(
                    call: Call<ApiResponse<AppletFavoriteStateChangeResp>>,
                    t: Throwable
                ) {
                    FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                    FavoriteApiProvider.get().unfavoriteRetry(
                        gSon.toJson(storeConfig),
                        req
                    ).enqueue(callback)
                }

                override fun onResponse(
                    call: Call<ApiResponse<AppletFavoriteStateChangeResp>>,
                    response: Response<ApiResponse<AppletFavoriteStateChangeResp>>
                ) {
                    if (response.isSuccessful) {
                        val resp = response.body() as ApiResponse<AppletFavoriteStateChangeResp>
                        val favoriteState = AppletFavoriteBean(userId, appId, false)
                        findCachedState(userId, appId)?.apply {
                            favoriteStates.remove(this)
                        }
                        favoriteStates.add(favoriteState)
                        onSuccess.invoke()
                    } else {
                        FLog.d("RestUtil", "response is not successful:$response")
                        val convert = ApiError.convert(response)
                        val errorMsg =
                            if (convert.errorMsg.isBlank()) convert.bodyError else convert.errorMsg
                        Throwable(errorMsg)
                        FavoriteApiProvider.get().unfavoriteRetry(
                            gSon.toJson(storeConfig),
                            req
                        ).enqueue(callback)
                    }
                }
            })
    }

    /**
     * Fetches one page of the user's favorite applets and hands the response data to onSuccess,
     * which may receive null. It needs only a user id, with no offline or release check, and it
     * neither reads nor changes the per-applet cache.
     */
    fun fetchFavoriteList(
        host: Host,
        page: Int?,
        pageSize: Int?,
        onSuccess: (FavoriteAppletListResp?) -> Unit,
        onError: () -> Unit
    ) {
        val userId = host.finAppConfig.userId ?: ""
        // A null or empty user id fails right away through onError.
        if (userId.isEmpty()) {
            onError()
            return
        }
        val finStoreConfig = host.finAppInfo.finStoreConfig
        val encryptUserId = finStoreConfig.encryptUserId
        var userIdParam = userId
        var encryptedUserIdParam = ""
        if (encryptUserId) {
            userIdParam = ""
            encryptedUserIdParam = FinClipSDKCoreUtil.getFinClipSDKCore().encodeContentBySM(userId)
        }
        // Null paging arguments default to the first page of 10 items for the first request. For
        // example, page = null and pageSize = 5 asks for page 1 with 5 items.
        val actualPage = page ?: 1
        val actualPageSize = pageSize ?: 10
        // Handles the response of the retry request
        val callback = object : Callback<ApiResponse<FavoriteAppletListResp>> {
            override fun onFailure(
                call: Call<ApiResponse<FavoriteAppletListResp>>,
                t: Throwable
            ) {
                FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                t.localizedMessage
                onError()
            }

            override fun onResponse(
                call: Call<ApiResponse<FavoriteAppletListResp>>,
                response: Response<ApiResponse<FavoriteAppletListResp>>
            ) {
                if (response.isSuccessful) {
                    val resp = response.body() as ApiResponse<FavoriteAppletListResp>
                    // The data field is passed on as it is, so callers must handle a null list
                    // response.
                    onSuccess.invoke(resp.data)
                } else {
                    FLog.d("RestUtil", "response is not successful:$response")
                    val convert = ApiError.convert(response)
                    val errorMsg =
                        if (convert.errorMsg.isBlank()) convert.bodyError else convert.errorMsg
                    Throwable(errorMsg).localizedMessage
                    onError()
                }
            }
        }
        // Unlike the other calls, this one sends only the store config, the user id forms and the
        // paging values, with no app id.
        FavoriteApiProvider.get().fetchFavoriteList(gSon.toJson(finStoreConfig), userIdParam, encryptedUserIdParam, actualPage, actualPageSize)
            .enqueue(object : Callback<ApiResponse<FavoriteAppletListResp>> {
                override fun onFailure(
                    call: Call<ApiResponse<FavoriteAppletListResp>>,
                    t: Throwable
                ) {
                    FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                    // Makes one retry through fetchFavoriteListRetry, whose callback reports
                    // onError if that retry also fails.
                    FavoriteApiProvider.get().fetchFavoriteListRetry(gSon.toJson(finStoreConfig), userIdParam, encryptedUserIdParam, page, pageSize).enqueue(callback)
                }

                override fun onResponse(
                    call: Call<ApiResponse<FavoriteAppletListResp>>,
                    response: Response<ApiResponse<FavoriteAppletListResp>>
                ) {
                    if (response.isSuccessful) {
                        val resp = response.body() as ApiResponse<FavoriteAppletListResp>
                        onSuccess.invoke(resp.data)
                    } else {
                        FLog.d("RestUtil", "response is not successful:$response")
                        val convert = ApiError.convert(response)
                        val errorMsg =
                            if (convert.errorMsg.isBlank()) convert.bodyError else convert.errorMsg
                        Throwable(errorMsg)
                        FavoriteApiProvider.get().fetchFavoriteListRetry(gSon.toJson(finStoreConfig), userIdParam, encryptedUserIdParam, page, pageSize).enqueue(callback)
                    }
                }
            })
    }

}
