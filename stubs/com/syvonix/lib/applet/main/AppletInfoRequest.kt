// Stand-in for the applet runtime's applet-info request at applet start: asks the applet's store
// which version of the applet this device gets, sending the gray-release configs
// (GrayVersionManager), and keeps the answer (version, sequence, gray or not, group, framework
// version, the applet's domains) in the app info, the domains in the domain checker and the group's
// domain certificates in the certificate database, then FinContext's store. A framework version
// not installed yet (no marker) is downloaded from the store and installed (FrameworkManager).
package com.syvonix.lib.applet.main

import com.syvonix.lib.applet.data.store.DomainCrtDatabase
import com.syvonix.lib.applet.db.entity.DomainCrt
import com.syvonix.lib.applet.domain.DomainChecker
import com.syvonix.lib.applet.framework.FrameworkManager
import com.syvonix.lib.applet.gray.GrayVersionManager
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.network.api.FavoriteApiProvider
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.AppRuntimeDomain
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import com.syvonix.lib.applet.rest.model.GrayAppletVersionConfig
import com.syvonix.lib.applet.utils.StorageUtil
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.io.File

internal object AppletInfoRequest {
    class Req(val appId: String, val userId: String?, val grayAppletVersionConfigs: List<GrayAppletVersionConfig>)

    class AppletInfo(
        val appVersion: String?, val sequence: Int?, val isGrayVersion: Boolean?,
        val groupId: String?, val domainCrts: List<DomainCrt>?,
        val frameworkVersion: String?, val appRuntimeDomain: AppRuntimeDomain?
    )

    interface Api {
        @POST("runtime/applet/info")
        fun getAppletInfo(@Body req: Req): Call<ApiResponse<AppletInfo>>

        @GET("runtime/framework/download")
        fun getFramework(@Query("version") version: String): Call<ResponseBody>
    }

    /** Asks [host]'s online store for its applet's info; an offline store is asked nothing. */
    fun send(host: Host) {
        val info = host.finAppInfo
        val store = info.finStoreConfig
        if (store.isOffline || store.apiServer.isNullOrEmpty()) {
            return
        }
        val req = Req(info.appId, host.finAppConfig.userId, GrayVersionManager.getGrayVersionConfigs(info.appId))
        val api = Retrofit.Builder().baseUrl(FavoriteApiProvider.baseUrl(store)).addConverterFactory(GsonConverterFactory.create(gSon)).build()
            .create(Api::class.java)
        api.getAppletInfo(req).enqueue(object : Callback<ApiResponse<AppletInfo>> {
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
                info.appRuntimeDomain = answer.appRuntimeDomain
                host.finContext.domainChecker = DomainChecker(host, answer.appRuntimeDomain, false)
                info.frameworkVersion = answer.frameworkVersion
                answer.frameworkVersion?.let { installFramework(host, api, it) }
                info.sequence = answer.sequence ?: info.sequence
                info.isGrayVersion = answer.isGrayVersion == true
                info.appVersion = answer.appVersion
            }

            override fun onFailure(call: Call<ApiResponse<AppletInfo>>, t: Throwable) {
                FLog.e("AppletInfoRequest", "applet info request failed", exception = t)
            }
        })
    }

    /** Downloads the store's archive of framework [version] and installs it, unless it is installed. */
    private fun installFramework(host: Host, api: Api, version: String) {
        val context = host.activity.application
        val store = host.finAppInfo.finStoreConfig
        if (File(StorageUtil.getFrameworkDir(context, store.storeName, version), StorageUtil.getFrameworkMarkerFileName()).exists()) {
            return
        }
        api.getFramework(version).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body() ?: return FLog.e("AppletInfoRequest", "no framework $version: ${response.code()}")
                val archive = File(context.cacheDir, "framework-$version.zip").apply { writeBytes(body.bytes()) }
                FrameworkManager.installArchive(context, store, archive, FrameworkInfo(version), object : FrameworkManager.InstallListener {
                    override fun onSuccess() {
                        archive.delete()
                    }

                    override fun onFailure() = FLog.e("AppletInfoRequest", "framework $version not installed")
                })
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                FLog.e("AppletInfoRequest", "framework download failed", exception = t)
            }
        })
    }
}
