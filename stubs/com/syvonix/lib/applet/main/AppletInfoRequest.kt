// Stand-in for the applet runtime's applet-info request at applet start: asks the applet's store
// which version of the applet this device gets, sending the gray-release configs
// (GrayVersionManager), and keeps the answer (version, sequence, gray or not, group) in the app info
// and the group's domain certificates in the certificate database, then FinContext's store.
// Nothing is downloaded.
package com.syvonix.lib.applet.main

import com.syvonix.lib.applet.data.store.DomainCrtDatabase
import com.syvonix.lib.applet.db.entity.DomainCrt
import com.syvonix.lib.applet.gray.GrayVersionManager
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.network.api.FavoriteApiProvider
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.GrayAppletVersionConfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

internal object AppletInfoRequest {
    class Req(val appId: String, val userId: String?, val grayAppletVersionConfigs: List<GrayAppletVersionConfig>)

    class AppletInfo(
        val appVersion: String?, val sequence: Int?, val isGrayVersion: Boolean?,
        val groupId: String?, val domainCrts: List<DomainCrt>?
    )

    interface Api {
        @POST("runtime/applet/info")
        fun getAppletInfo(@Body req: Req): Call<ApiResponse<AppletInfo>>
    }

    /** Asks [host]'s online store for its applet's info; an offline store is asked nothing. */
    fun send(host: Host) {
        val info = host.finAppInfo
        val store = info.finStoreConfig
        if (store.isOffline || store.apiServer.isNullOrEmpty()) {
            return
        }
        val req = Req(info.appId, host.finAppConfig.userId, GrayVersionManager.getGrayVersionConfigs(info.appId))
        Retrofit.Builder().baseUrl(FavoriteApiProvider.baseUrl(store)).addConverterFactory(GsonConverterFactory.create(gSon)).build()
            .create(Api::class.java).getAppletInfo(req).enqueue(object : Callback<ApiResponse<AppletInfo>> {
                override fun onResponse(call: Call<ApiResponse<AppletInfo>>, response: Response<ApiResponse<AppletInfo>>) {
                    val answer = response.body()?.takeIf { it.isOk() }?.data
                    if (answer == null) {
                        FLog.e("AppletInfoRequest", "no applet info: ${response.code()} ${response.body()?.errMsg}")
                        return
                    }
                    answer.groupId?.let { groupId ->
                        info.groupId = groupId
                        DomainCrtDatabase.getInstance(host.activity.application).domainCrtDao(groupId)
                            .replaceAll(answer.domainCrts.orEmpty())
                        host.finContext.setDomainCrts()
                    }
                    info.sequence = answer.sequence ?: info.sequence
                    info.isGrayVersion = answer.isGrayVersion == true
                    info.appVersion = answer.appVersion
                }

                override fun onFailure(call: Call<ApiResponse<AppletInfo>>, t: Throwable) {
                    FLog.e("AppletInfoRequest", "applet info request failed", exception = t)
                }
            })
    }
}
