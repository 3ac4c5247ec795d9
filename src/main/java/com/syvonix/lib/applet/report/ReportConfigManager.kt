/*
 * Keeps the report configuration as JSON in a preference and hands it to callers through
 * ReportConfigCallback. checkReportConfigCache returns the stored copy when it is under a day old.
 * Otherwise fetchReportConfig asks the server, updateReportConfigCache merges the answer into the
 * stored copy, and loadReportConfigCache reads it back for the callback. The server sends the
 * interval in seconds and the size threshold in KB, while the cache holds milliseconds and bytes.
 * Success, error and failure all end by calling the callback with a non-null cache.
 */
package com.syvonix.lib.applet.report

import android.app.Application
import android.text.format.DateUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.syvonix.lib.applet.network.api.FavoriteApiProvider
import com.syvonix.lib.applet.modules.common.DeviceManager
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.report.model.ReportConfigCache
import com.syvonix.lib.applet.modules.store.FinStore
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.ReportConfig
import com.syvonix.lib.applet.utils.Preference

import java.util.concurrent.TimeUnit

class ReportConfigManager(
    private val application: Application,
    private val finStore: FinStore
) {
    private val finStoreConfig by lazy { finStore.getFinStoreConfig() }
    private val deviceManager by lazy { DeviceManager(application) }

    /**
     * The key joins the API server with a fixed suffix, so each server keeps its own stored
     * config.
     */
    private var reportConfigCacheString
        by Preference(
            application,
            finStore.getFinStoreConfig().apiServer + "_" + "reportConfigCache",
            ""
        )

    /**
     * This is the fallback when the stored string does not parse. Its cacheTime of -1 makes it
     * older than a day, so the next checkReportConfigCache fetches from the server instead of
     * returning these values.
     */
    private fun createDefaultCache(): ReportConfigCache {
        return ReportConfigCache(
            reportable = true,
            reportCountThreshold = 100,
            reportInterval = (DateUtils.HOUR_IN_MILLIS * 12).toInt(),
            reportMsgSizeThreshold = 10 * 1024,
            reportMsgTypes = listOf("applet_start"),
            cacheTime = -1
        )
    }

    /**
     * The callback runs at once when a fresh copy is stored; otherwise it runs later, from the
     * enqueued request.
     */
    fun checkReportConfigCache(callback: ReportConfigCallback) {
        val reportConfigCache = ReportConfigCache.fromJson(reportConfigCacheString)
        FLog.d("PrivateReportConfig", "checkReportConfigCache reportConfigCache : $reportConfigCache")
        if (reportConfigCache == null) {
            //缓存为空，手动获取配置
            fetchReportConfig(callback)
        } else {
            val lastUpdateTimestamp = reportConfigCache.cacheTime
            // Age is measured from cacheTime, which updateReportConfigCache stamps with the
            // current time. For example, a copy written 25 hours ago is fetched again, while one
            // written 23 hours ago is returned as is.
            if ((System.currentTimeMillis() - lastUpdateTimestamp) > DateUtils.DAY_IN_MILLIS) {
                //若缓存大于24小时则手动更新
                fetchReportConfig(callback)
            } else {
                callback.onReportConfigReady(reportConfigCache)
            }
        }
    }

    /**
     * Never returns null: when the stored string does not parse, the default cache is saved and
     * returned, so later reads parse.
     */
    private fun loadReportConfigCache(): ReportConfigCache {
        var reportConfigCache = ReportConfigCache.fromJson(reportConfigCacheString)
        FLog.d("PrivateReportConfig", "getReportConfigCache reportConfigCache : $reportConfigCache")
        if (reportConfigCache == null) {
            reportConfigCache = createDefaultCache()
            saveReportConfigCacheString(reportConfigCache.toJson())
        }
        FLog.d("PrivateReportConfig", "getReportConfigCache reportConfigCacheString : $reportConfigCacheString")
        return reportConfigCache
    }

    /**
     * These values are in server units. Through updateReportConfigCache they become 43200 s × 1000
     * = 43,200,000 ms and 10 × 1024 = 10,240 bytes, matching createDefaultCache but with a current
     * cacheTime.
     */
    private fun createDefaultReportConfig(): ReportConfig {
        return ReportConfig(
            reportable = true,
            reportCountThreshold = 100,
            reportInterval = TimeUnit.HOURS.toSeconds(12).toInt(),
            reportMsgSizeThreshold = 10,
            reportMsgTypes = listOf("applet_start")
        )
    }

    /**
     * Merges field by field: a null field keeps the stored value, and null entries in the message
     * type list are dropped. A null reportConfig changes nothing, not even cacheTime.
     */
    fun updateReportConfigCache(reportConfig: ReportConfig?) {
        FLog.d("PrivateReportConfig", "updateReportConfigCache reportConfig : $reportConfig")
        reportConfig ?: return
        val reportConfigCache = loadReportConfigCache()
        val reportConfigCacheString = ReportConfigCache(
            reportConfig.reportable ?: reportConfigCache.reportable,
            reportConfig.reportCountThreshold ?: reportConfigCache.reportCountThreshold,
            reportConfig.reportInterval?.let {
                // Converts seconds to milliseconds, so 3600 becomes 3,600,000.
                return@let it * 1000
            } ?: reportConfigCache.reportInterval,
            reportConfig.reportMsgSizeThreshold?.let {
                // Converts KB to bytes, so 10 becomes 10,240.
                return@let it * 1024
            } ?: reportConfigCache.reportMsgSizeThreshold,
            reportConfig.reportMsgTypes?.filterNotNull() ?: reportConfigCache.reportMsgTypes,
            System.currentTimeMillis()
        ).toJson()
        FLog.d("PrivateReportConfig", "updateReportConfigCache reportConfigCacheString : $reportConfigCacheString")
        saveReportConfigCacheString(reportConfigCacheString)
    }

    private fun saveReportConfigCacheString(reportConfigCacheString: String) {
        this.reportConfigCacheString = reportConfigCacheString
    }

    private fun fetchReportConfig(callback: ReportConfigCallback) {
        val configApi = FavoriteApiProvider.getApi()
        // The store configuration goes to the server as JSON, together with the device id.
        val appConfig = gSon.toJson(finStoreConfig)
        configApi.getReportConfig(
            appConfig,
            deviceManager.getDeviceId()
        )
            .enqueue(object :
                Callback<ApiResponse<ReportConfig>> {

                override fun onResponse(
                    call: Call<ApiResponse<ReportConfig>>,
                    response: Response<ApiResponse<ReportConfig>>
                ) {
                    if (response.isSuccessful) {
                        val apiResponse = response.body() as ApiResponse<ReportConfig>
                        FLog.d("PrivateReportConfig", "getReportConfig success")
                        val reportConfig = apiResponse.data
                        // When data is null the update returns early, so the callback gets the
                        // previously stored cache or the default one; reloading passes on what was
                        // actually saved.
                        updateReportConfigCache(reportConfig)
                        callback.onReportConfigReady(loadReportConfigCache())
                    } else {
                        FLog.d("RestUtil", "response is not successful:$response")
                        val apiError = ApiError.convert(response)
                        val errorMsg = apiError.errorMsg.ifBlank { apiError.bodyError }
                        FLog.e(
                            "PrivateReportConfig",
                            "getReportConfig error : " + Throwable(errorMsg)
                        )
                        // Writing defaults stamps a new cacheTime. After a failed request, the
                        // defaults are written only when nothing is stored; a stored config keeps
                        // its values and cacheTime.
                        if (ReportConfigCache.fromJson(reportConfigCacheString) == null) {
                            updateReportConfigCache(createDefaultReportConfig())
                        }
                        callback.onReportConfigReady(loadReportConfigCache())
                    }
                }

                override fun onFailure(
                    call: Call<ApiResponse<ReportConfig>>,
                    t: Throwable
                ) {
                    FLog.d("RestUtil", "request onFailure:$t")
                    FLog.e("PrivateReportConfig", "getReportConfig error : $t")
                    // Network and conversion failures follow the same rule as an unsuccessful
                    // response.
                    if (ReportConfigCache.fromJson(reportConfigCacheString) == null) {
                        updateReportConfigCache(createDefaultReportConfig())
                    }
                    callback.onReportConfigReady(loadReportConfigCache())
                }
            })
    }

    /**
     * Receives the cache in its stored units, milliseconds and bytes.
     */
    interface ReportConfigCallback {
        fun onReportConfigReady(reportConfigCache: ReportConfigCache)
    }

    companion object
}
