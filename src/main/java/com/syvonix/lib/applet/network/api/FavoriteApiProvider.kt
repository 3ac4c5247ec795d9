/*
 * Declares the store's runtime endpoints for favorites, file upload, feedback and report settings,
 * all served by one Retrofit service built lazily. Retrofit gets a placeholder localhost base. An
 * OkHttp interceptor then rewrites each request: it parses the store header into a FinStoreConfig,
 * resolves the call's path and query against that store's base URL and strips the header. A
 * request without the header goes out unchanged to the placeholder. Each Retry method maps to the
 * same endpoint and parameters as its plain counterpart.
 */
package com.syvonix.lib.applet.network.api

import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.favorite.req.AppletFavoriteStateChangeReq
import com.syvonix.lib.applet.modules.favorite.resp.AppletFavoriteStateChangeResp
import com.syvonix.lib.applet.modules.favorite.resp.AppletFavoriteStateResp
import com.syvonix.lib.applet.modules.favorite.resp.FavoriteAppletListResp
import com.syvonix.lib.applet.netdisk.NetDiskOldUploadResponse
import com.syvonix.lib.applet.netdisk.NetDiskUploadResponse
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.FeedbackReq
import com.syvonix.lib.applet.rest.model.ReportConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The store server's runtime API. Every call names its store by the store configuration's JSON
 * (first argument, sent as the [STORE_HEADER] header): the call goes to that store's api server
 * under its api prefix, and the header itself is not sent.
 */
interface AppletStoreApi {
    @GET("runtime/applet/favorite/state")
    fun fetchFavoriteState(
        @Header(FavoriteApiProvider.STORE_HEADER) store: String,
        @Query("appId") appId: String,
        @Query("userId") userId: String,
        @Query("encryptedUserId") encryptedUserId: String
    ): Call<ApiResponse<AppletFavoriteStateResp>>

    @GET("runtime/applet/favorite/state")
    fun fetchFavoriteStateRetry(
        @Header(FavoriteApiProvider.STORE_HEADER) store: String,
        @Query("appId") appId: String,
        @Query("userId") userId: String,
        @Query("encryptedUserId") encryptedUserId: String
    ): Call<ApiResponse<AppletFavoriteStateResp>>

    @POST("runtime/applet/favorite")
    fun favorite(
        @Header(FavoriteApiProvider.STORE_HEADER) store: String,
        @Body req: AppletFavoriteStateChangeReq
    ): Call<ApiResponse<AppletFavoriteStateChangeResp>>

    @POST("runtime/applet/favorite")
    fun favoriteRetry(
        @Header(FavoriteApiProvider.STORE_HEADER) store: String,
        @Body req: AppletFavoriteStateChangeReq
    ): Call<ApiResponse<AppletFavoriteStateChangeResp>>

    @POST("runtime/applet/unfavorite")
    fun unfavorite(
        @Header(FavoriteApiProvider.STORE_HEADER) store: String,
        @Body req: AppletFavoriteStateChangeReq
    ): Call<ApiResponse<AppletFavoriteStateChangeResp>>

    @POST("runtime/applet/unfavorite")
    fun unfavoriteRetry(
        @Header(FavoriteApiProvider.STORE_HEADER) store: String,
        @Body req: AppletFavoriteStateChangeReq
    ): Call<ApiResponse<AppletFavoriteStateChangeResp>>

    @GET("runtime/applet/favorite/list")
    fun fetchFavoriteList(
        @Header(FavoriteApiProvider.STORE_HEADER) store: String,
        @Query("userId") userId: String,
        @Query("encryptedUserId") encryptedUserId: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<ApiResponse<FavoriteAppletListResp>>

    /**
     * Unlike fetchFavoriteList, pageNo and pageSize may be null here, and Retrofit leaves a null
     * query parameter out of the URL.
     */
    @GET("runtime/applet/favorite/list")
    fun fetchFavoriteListRetry(
        @Header(FavoriteApiProvider.STORE_HEADER) store: String,
        @Query("userId") userId: String,
        @Query("encryptedUserId") encryptedUserId: String,
        @Query("pageNo") pageNo: Int?,
        @Query("pageSize") pageSize: Int?
    ): Call<ApiResponse<FavoriteAppletListResp>>

    @Multipart
    @POST("runtime/netdisk/upload")
    fun uploadFile(
        @Header(FavoriteApiProvider.STORE_HEADER) store: String,
        @Query("sliceCount") sliceCount: Int,
        @Query("sliceNo") sliceNo: Int,
        @Query("uuid") uuid: String,
        @Part file: MultipartBody.Part
    ): Call<ApiResponse<NetDiskUploadResponse>>

    @Multipart
    @POST("runtime/netdisk/upload-legacy")
    fun uploadFileLegacy(
        @Header(FavoriteApiProvider.STORE_HEADER) store: String,
        @Part file: MultipartBody.Part
    ): Call<ApiResponse<NetDiskOldUploadResponse>>

    @POST("runtime/feedback")
    fun submitFeedback(
        @Header(FavoriteApiProvider.STORE_HEADER) store: String,
        @Body req: FeedbackReq
    ): Call<ApiResponse<Any>>

    @GET("runtime/report/config")
    fun getReportConfig(
        @Header(FavoriteApiProvider.STORE_HEADER) store: String,
        @Query("deviceId") deviceId: String
    ): Call<ApiResponse<ReportConfig>>
}

object FavoriteApiProvider {
    /**
     * Carries the store configuration JSON from each call to the interceptor, which removes it
     * before sending whenever it parses to a store.
     */
    const val STORE_HEADER = "X-Applet-Store"

    /**
     * lazy builds the client and the service once, under its default lock, on the first getApi or
     * get.
     */
    private val service: AppletStoreApi by lazy {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            val store = request.header(STORE_HEADER)
                ?.let { gSon.fromJson(it, FinStoreConfig::class.java) }
                ?: return@addInterceptor chain.proceed(request)
            // baseUrl collapses doubled slashes except those after the scheme's colon. For a
            // server S/ and prefix /api/v1/, trimming gives S/api/v1/. With no prefix it gives
            // S//, which the regex turns into S/.
            val base = baseUrl(store).toHttpUrl()
            // The leading slash is dropped so resolve appends to the store's prefix: a base ending
            // in /api/v1/ plus runtime/feedback gives .../api/v1/runtime/feedback, while
            // /runtime/feedback would discard /api/v1.
            val relative = request.url.encodedPath.removePrefix("/")
            // encodedQuery keeps Retrofit's percent-encoding, so values are not encoded a second
            // time.
            val query = request.url.encodedQuery
            val url = base.resolve(relative + if (query != null) "?$query" else "")!!
            chain.proceed(request.newBuilder().url(url).removeHeader(STORE_HEADER).build())
        }.build()
        // Retrofit requires a base URL, but this one only stands until the interceptor rewrites
        // every request that carries the store header.
        Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gSon))
            .build()
            .create(AppletStoreApi::class.java)
    }

    /** The store's API root: its server joined to its prefix, ending in "/". */
    fun baseUrl(store: FinStoreConfig): String =
        (store.apiServer.trimEnd('/') + "/" + store.apiPrefix.orEmpty().trim('/') + "/").replace(Regex("(?<!:)//"), "/")

    /**
     * getApi and get return the same service instance.
     */
    @JvmStatic
    fun getApi(): AppletStoreApi = service

    @JvmStatic
    fun get(): AppletStoreApi = service
}
